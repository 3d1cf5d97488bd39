/*
 * Loads the brand list once through a liveData block. It reports progress, then reports the
 * repository result's state to AppStateManager, and emits the list only on success.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.brand.BrandRepository
import com.ralvilix.core.domain.brand.model.Brand
import com.orhanobut.logger.Logger

class BrandViewModel(private val brandRepository: BrandRepository) : BaseViewModel() {
    val brands: LiveData<List<Brand>> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${List::class.java}")
        val result = brandRepository.getBrands()
        val data = if (result is Result.Success) result.data else null
        // The result state is reported even on failure; in that case nothing is emitted, so
        // observers of brands get no value.
        AppStateManager.handleState(result.appState)
        (data as List<Brand>?)?.let { brands ->
            emit(brands)
        }
    }
}
