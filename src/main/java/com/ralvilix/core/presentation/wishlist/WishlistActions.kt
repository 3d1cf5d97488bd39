/*
 * Callbacks for moving a wishlist product to the basket or removing it.
 */
package com.ralvilix.core.presentation.wishlist

import com.ralvilix.core.domain.product.model.Product

interface WishlistActions {
    fun moveToBasket(product: Product)
    fun remove(product: Product)
}
