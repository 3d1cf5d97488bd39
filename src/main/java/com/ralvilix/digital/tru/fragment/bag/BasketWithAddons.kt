package com.ralvilix.digital.tru.fragment.bag

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.presentation.order.components.BasketItemActions

/**
 * Product and option list may each be null, so implementers must handle a missing product or list.
 */
interface BasketWithAddons : BasketItemActions {

    fun onInstallationSelected(product: Product?, items: List<ProductOption>?)

    fun onWarrantySelected(product: Product?, items: List<ProductOption>?)

    fun onGiftSelected(product: Product?, items: List<ProductOption>?)
}
