/*
 * Declares the Retrofit endpoints for reading and changing a wishlist as suspend functions. Each
 * wraps its payload in a MozComResponseEntity, which the repository unwraps.
 */
package com.ralvilix.core.data.profile.wishlist

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.data.profile.wishlist.model.WishlistResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Query

interface WishlistApi {


    /**
     * The locale is fixed in the path, so every fetch asks for en_AE.
     */
    @GET("wishlist?locale=en_AE")
    suspend fun getWishlist(): MozComResponseEntity<List<WishlistResponse>>

    @HTTP(method = "PATCH", path = "wishlist/item", hasBody = true)
    suspend fun addToWishlist(
        @Body body: OrderItem
    ): MozComResponseEntity<WishlistResponse>

    @HTTP(method = "DELETE", path = "wishlist/item", hasBody = true)
    suspend fun removeFromWishlist(
        @Query(value = "wishlistId", encoded = true) wishlistId: String,
        @Query(value = "productId", encoded = true) productId: String,
        @Query(value = "skuId", encoded = true) skuId: String
    ): MozComResponseEntity<WishlistResponse>


    companion object {
        private const val WISHLIST_API = "wishlist"
    }
}
