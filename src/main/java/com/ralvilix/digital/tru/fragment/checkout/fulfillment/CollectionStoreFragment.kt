/*
 * Lets the user choose a click-and-collect store during checkout and writes that choice into the
 * order state shared with the checkout screen. onViewCreated wires the list views first and then
 * the observers for the order, the stores and the selectable cities. The screen switches between a
 * store list and a selected-store panel. Each switch rebuilds a CNC fulfillment type from the
 * current store and the last observed order, then sends it to OrderViewModel. Choosing a city
 * narrows the loaded stores to those whose city name matches.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.city.store.model.StoreClickType
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.presentation.store.viewmodels.StoresViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import kotlinx.android.synthetic.main.fragment_collection_store.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

private const val TAG = "CollectionStoreFragment"

class CollectionStoreFragment : BaseFragment(R.layout.fragment_collection_store) {
    /**
     * Resolves only when this fragment sits in a step inside a NavHostFragment whose parent is
     * CheckoutFragment; any other host makes the cast throw. This shares order state with the
     * checkout screen.
     */
    private val orderViewModel by sharedViewModel<OrderViewModel>(from = {
        (requireParentFragment().parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment
    })
    private val accountViewModel by sharedViewModel<AccountViewModel>()
    private val storesViewModel by sharedViewModel<StoresViewModel>()

    /**
     * The chosen store, or null while the list is showing. It is kept on the fragment instance, so
     * it can outlive a recreated view.
     */
    private var store: Store? = null
    /**
     * The last order seen by the observer. It is null until that observer first fires.
     */
    private var order: Order? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeViews()
        subscribeData()
    }

    private fun initializeViews() {
        initStoresView()
        // A fresh instance has no store, so the list shows. A recreated view with a kept store
        // goes back to the selected panel.
        store?.let { bindSelectedStoreDetails(it) } ?: run {
            requireView().storeListLayout.show()
            requireView().storeSelectedLayout.gone()
        }
    }

    private fun bindSelectedStoreDetails(it: Store?) {
        if (it == null) {
            requireView().storeListLayout.show()
            requireView().storeSelectedLayout.gone()
            store = null
            validateStoreCollectionDetails()
        } else {
            store = it
            requireView().cityName.text = it.name
            requireView().tvStoreAddress.text = it.address.twoLiner
            // Changing the store clears the selection and publishes a CNC type with null details,
            // so the order holds no store until a new one is picked.
            requireView().bSelectStore.setOnClickListener {
                requireView().storeListLayout.show()
                requireView().storeSelectedLayout.gone()
                store = null
                validateStoreCollectionDetails()
            }
            requireView().storeListLayout.gone()
            requireView().storeSelectedLayout.show()
            validateStoreCollectionDetails()
        }
    }

    private fun validateStoreCollectionDetails() {
        val fulfillmentType = FulfillmentType.CNC
        fulfillmentType.details = store
        // The shipment id is taken from the last observed order. If the observer has not fired
        // yet, the id is null.
        fulfillmentType.shipmentId = order?.selectedFulfillmentType?.shipmentId
        fulfillmentType.shippingMethod = null
        orderViewModel.setFulfillmentType(fulfillmentType)
    }

    private fun initStoresView() {
        requireView().storeListView.build(::onStoreClicked)
        requireView().cityListView.build(::onCitySelected, enableSelection = true)
    }

    private fun onCitySelected(city: City) {
        Log.d(TAG, "onCitySelected: ")
        storesViewModel.updateSelectableCity(city)
        // This filters only stores that are already loaded. If none have arrived, the list is left
        // as it was. For example, selecting a city named "Leeds" keeps only the stores whose
        // address area city name is "Leeds".
        storesViewModel.stores.value?.let { stores ->
            requireView().storeListView.submitList(stores.filter { store -> store.address.area.city.name == city.name })
        }
    }

    private fun subscribeData() {
        orderViewModel.order.observe(viewLifecycleOwner) {
            order = it
            // Any non-CNC type on the order is replaced with CNC, built from the current store.
            if (FulfillmentType.CNC == it.selectedFulfillmentType) {
                // Details that are not a Store, null included, send the user back to the list.
                (it.selectedFulfillmentType.details as? Store)?.let { storeDetails ->
                    bindSelectedStoreDetails(storeDetails)
                } ?: showSelectStore()
            } else {
                validateStoreCollectionDetails()
            }
        }

        accountViewModel.getProfile()

        storesViewModel.stores.observe(viewLifecycleOwner) { stores ->
            requireView().storeListView.submitList(stores)
        }

        storesViewModel.selectableCities.observe(viewLifecycleOwner) { cities ->
            requireView().cityListView.submitList(cities)
        }

        // The load request comes after the stores observer is registered, so its results reach
        // that observer.
        storesViewModel.getCNCStores()
    }

    private fun showSelectStore() {
        requireView().storeListLayout.show()
        requireView().storeSelectedLayout.gone()
        store = null
        validateStoreCollectionDetails()
    }

    private fun onStoreSelected(it: Store) {
        store = it
        // bindSelectedStoreDetails also assigns store, so this line is not what keeps the
        // selection.
        bindSelectedStoreDetails(it)
    }

    private fun onStoreClicked(it: Store) {
        // Only the Selected click type changes the selection. Every other click type is ignored.
        when (it.clickType) {
            StoreClickType.Selected -> {
                onStoreSelected(it)
            }
            else -> {
            }
        }
    }
}
