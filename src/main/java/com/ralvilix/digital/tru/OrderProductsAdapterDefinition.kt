/*
 * Koin definition building a new OrderProductsAdapter that takes no parameters from the caller.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter

import org.koin.core.definition.Definition

val OrderProductsAdapterDefinition: Definition<OrderProductsAdapter> =
    definition@{ OrderProductsAdapter() }
