package com.ralvilix.core.data.store.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.city.store.model.Store

class StoreMapper : ModelMapper<List<StoreResponse>, List<Store>> {
    /**
     * Keeps the list order, and an empty response gives an empty list.
     */
    override fun map(responseModel: List<StoreResponse>): List<Store> {
        return responseModel.map { response -> response.mapStore() }
    }
}
