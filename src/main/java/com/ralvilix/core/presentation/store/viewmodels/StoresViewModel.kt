/*
 * Loads store, city and area lists from two repositories on viewModelScope and publishes them
 * through LiveData for the UI. Each loader first reports PROGRESS to AppStateManager and awaits
 * its repository call. It then forwards the result's appState and writes new values only on
 * Result.Success, so a failed call leaves the previous values in place. The three store loaders
 * and setOrderStore all write _stores and _selectableCities, so whichever finishes last decides
 * what is shown.
 */
package com.ralvilix.core.presentation.store.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.StoreRepository
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.OrderRepository
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

class StoresViewModel(
    private val storeRepository: StoreRepository,
    private val orderRepository: OrderRepository,
) : BaseViewModel() {
    /**
     * Current store list; written by getAllStores, getCNCStores, getProductStores and
     * setOrderStore.
     */
    private val _stores = MutableLiveData<List<Store>>()
    val stores = _stores

    /**
     * Cities derived from the stores in _stores. Their isSelected flags are changed in place by
     * updateSelectableCity.
     */
    private val _selectableCities = MutableLiveData<List<City>>()
    val selectableCities = _selectableCities

    private val _cities = MutableLiveData<List<City>>()
    val cities = _cities

    private val _areas = MutableLiveData<List<Area>>()
    val areas = _areas

    fun getAllStores() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}", *emptyArray<Any>())

            val result = storeRepository.getStores()

            // Any result other than Success becomes null, so the let block below is skipped while
            // the result's appState is still reported.
            val data = if (result is Result.Success) {
                result.data
            } else {
                null
            }

            AppStateManager.handleState(result.appState)

            data?.let {
                // distinct relies on City's equality, so two stores in the same city collapse to
                // one entry only if the two City instances built here compare equal.
                val cities = it.map { City(it.address.area.city.code,it.address.area.city.name) }.distinct()
                // The city list is set before the stores, so an observer of stores that reads
                // selectableCities sees the cities for that same list.
                _selectableCities.value = cities
                _stores.value = it
            }
        }
    }

    /**
     * Same flow as getAllStores, but the stores come from orderRepository.getStores.
     */
    fun getCNCStores() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}", *emptyArray<Any>())

            val result = orderRepository.getStores()

            val data = if (result is Result.Success) {
                result.data
            } else {
                null
            }

            AppStateManager.handleState(result.appState)

            data?.let {
                val cities = it.map { City(it.address.area.city.code,it.address.area.city.name) }.distinct()
                _selectableCities.value = cities
                _stores.value = it
            }
        }
    }

    /**
     * Same flow again, with stores fetched for the given product and SKU.
     */
    fun getProductStores(productId: String, skuId: String){
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}", *emptyArray<Any>())
            val result = orderRepository.getProductStores(productId, skuId)
            val data = if (result is Result.Success) {
                result.data
            } else {
                null
            }

            AppStateManager.handleState(result.appState)

            data?.let {
                val cities = it.map { City(it.address.area.city.code,it.address.area.city.name) }.distinct()
                _selectableCities.value = cities
                _stores.value = it
            }
        }
    }

    /**
     * Shows only the given store, with its city as the single selectable city. AppState is not
     * changed because nothing is fetched.
     */
    fun setOrderStore(store: Store){
        viewModelScope.launch {
            val storeList = listOf(store)
            val cities = storeList.map { City(it.address.area.city.code,it.address.area.city.name) }.distinct()
            _selectableCities.value = cities
            _stores.value = storeList
        }
    }

    /**
     * Keeps at most one city selected. The first selected city is cleared, then the first city
     * whose name equals selectedCity's name is marked; matching is by name only. With no match, no
     * city ends up selected.
     */
    fun updateSelectableCity(selectedCity: City) {
        _selectableCities.value?.let {
            it.find {
                it.isSelected
            }?.apply {
                isSelected = false
            }
            it.find {
                it.name == selectedCity.name
            }?.apply {
                isSelected = true
            }
        }
        // Reassigning the same list makes LiveData notify observers, since the in-place isSelected
        // changes alone do not.
        _selectableCities.value = _selectableCities.value
    }

    fun getAllCities(country: String,locale: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}", *emptyArray<Any>())

            val result = storeRepository.getCities(country,locale)

            val data = if (result is Result.Success) {
                result.data
            } else {
                null
            }

            AppStateManager.handleState(result.appState)

            data?.let {
                _cities.value = it
            }
        }
    }

    fun getAreas(city: String,locale: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}", *emptyArray<Any>())

            val result = storeRepository.getAreas(city,locale)

            val data = if (result is Result.Success) {
                result.data
            } else {
                null
            }

            AppStateManager.handleState(result.appState)

            data?.let {
                // Areas are published sorted by name, so areas named Zeta and Alpha arrive as
                // Alpha, Zeta.
                _areas.value = it.sortedBy { it.name }
            }
        }
    }
}
