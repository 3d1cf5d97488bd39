/*
 * Koin definition creating a ProductListStateAdapter with no arguments, ignoring any passed
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.adapters.ProductListStateAdapter

import org.koin.core.definition.Definition

val ProductListStateAdapterDefinition: Definition<ProductListStateAdapter> =
    definition@{ ProductListStateAdapter() }
