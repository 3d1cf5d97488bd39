package com.ralvilix.digital.tru

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.adapters.ProductListAdapter
import com.ralvilix.core.utils.view.ItemClickListener

import org.koin.core.definition.Definition

/**
 * Only the listener comes from parametersOf. eventLogger is resolved from the graph, so it must
 * be declared.
 */
val ProductListAdapterDefinition: Definition<ProductListAdapter> =
    definition@{ (listener: ItemClickListener<Product>) ->
        ProductListAdapter(
            listener, eventLogger = get()
        )
    }
