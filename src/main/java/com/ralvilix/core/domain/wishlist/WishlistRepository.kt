/*
 * Declares the wishlist operations. Adding and removing each return the whole Wishlist, and
 * removing also needs the wishlist's id.
 */
package com.ralvilix.core.domain.wishlist

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.wishlist.model.Wishlist

interface WishlistRepository {
    suspend fun getWishlist(): Result<Wishlist>

    suspend fun addToWishlist(product: Product): Result<Wishlist>

    suspend fun removeFromWishlist(product: Product, wishlistId: String): Result<Wishlist>
}
