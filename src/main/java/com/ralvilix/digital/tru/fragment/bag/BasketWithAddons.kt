package com.ralvilix.digital.tru.fragment.bag

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.presentation.order.components.BasketItemActions

/**
 * Add-on taps of a basket row, each with the row's product and its basket add-ons.
 */
interface BasketWithAddons : BasketItemActions {

    fun onInstallationSelected(product: Product, items: List<ProductOption>)

    fun onWarrantySelected(product: Product, items: List<ProductOption>)

    fun onGiftSelected(product: Product, items: List<ProductOption>)
}
