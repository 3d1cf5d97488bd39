/*
 * Koin definition building a FilterListAdapter around the filter-click listener the caller passes
 * as its first parameter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.fragment.shop.product.refinement.FilterListAdapter

import org.koin.core.definition.Definition

val FilterListAdapterDefinition: Definition<FilterListAdapter> =
    definition@{ (listener: ItemClickListener<Filter>) -> FilterListAdapter(listener) }
