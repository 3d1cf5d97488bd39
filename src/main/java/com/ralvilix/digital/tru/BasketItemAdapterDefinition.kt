/*
 * Koin definition building a BasketItemAdapter from the BasketItemActions the caller passes as its
 * first parameter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.order.components.BasketItemActions
import com.ralvilix.digital.tru.fragment.bag.BasketItemAdapter

import org.koin.core.definition.Definition

val BasketItemAdapterDefinition: Definition<BasketItemAdapter> =
    definition@{ (actions: BasketItemActions) -> BasketItemAdapter(actions) }
