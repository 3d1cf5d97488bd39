/*
 * Koin definition building a SortOptionListAdapter around the sort-click listener the caller
 * passes through parametersOf.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.presentation.shop.product.refinement.adapters.SortOptionListAdapter
import com.ralvilix.core.utils.view.ItemClickListener

import org.koin.core.definition.Definition

/**
 * Only the first parameter is read.
 */
val SortOptionListAdapterDefinition: Definition<SortOptionListAdapter> =
    definition@{ (listener: ItemClickListener<Sort>) -> SortOptionListAdapter(listener) }
