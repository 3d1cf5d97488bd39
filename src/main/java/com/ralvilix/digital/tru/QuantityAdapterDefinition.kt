package com.ralvilix.digital.tru

import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.fragment.shop.product.ProductQuantitySelector

import org.koin.core.definition.Definition

/**
 * Expects parametersOf(listener, list) in this order. The list's element type is erased at run
 * time, so it is never checked here.
 */
val QuantityAdapterDefinition: Definition<ProductQuantitySelector.QuantityAdapter> =
    definition@{ (quantityClick: ItemClickListener<Int>, itemList: List<Int>) ->
        ProductQuantitySelector.QuantityAdapter(
            quantityClick, itemList
        )
    }
