/*
 * Declares the actions a basket item can trigger for a product, plus viewing stores.
 */
package com.ralvilix.core.presentation.order.components

import com.ralvilix.core.domain.product.model.Product

interface BasketItemActions {
    fun changeQuantity(product: Product)
    fun moveToWishList(product: Product)
    fun remove(product: Product)
    fun seeStores()
}
