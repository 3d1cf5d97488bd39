package com.ralvilix.digital.tru

import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.fragment.shop.product.ProductQuantitySelector

import org.koin.core.definition.Definition

/**
 * Expects parametersOf(listener, list) in this order. The list is typed List<*>, so its element
 * type is never checked here.
 */
val QuantityAdapterDefinition: Definition<ProductQuantitySelector.QuantityAdapter> =
    definition@{ (quantityClick: ItemClickListener, itemList: List<*>) ->
        ProductQuantitySelector.QuantityAdapter(
            quantityClick, itemList
        )
    }
