/*
 * A wishlist with its products and an optional, reassignable list of removed items.
 */
package com.ralvilix.core.domain.wishlist.model

import com.ralvilix.core.domain.product.model.Product

data class Wishlist(
    val name: String?,
    val id: String,
    val products: List<Product>,
    var wishListRemovedItemList: List<WishListRemovedItems>?
)
