/*
 * Koin definition for OrderViewModel. Koin resolves its four constructor arguments by their
 * declared types.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel

import org.koin.core.definition.Definition

val OrderViewModelDefinition: Definition<OrderViewModel> = {
    OrderViewModel(
        get(),
        get(),
        get(),
        get()
    )
}
