/*
 * Picks the first wishlist marked preferred from a response list and maps it, with the app brand,
 * into one domain Wishlist.
 */
package com.ralvilix.core.data.profile.wishlist.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.wishlist.model.Wishlist

class WishlistsMapper(
    private val brandName: AppBrand
) : ModelMapper<List<WishlistResponse>, Wishlist> {
    override fun map(responseModel: List<WishlistResponse>): Wishlist {
        return responseModel.firstOrNull { it.isPreferred }.let { wishlistResponse ->
            if (wishlistResponse == null) {
                // No preferred entry, or an empty list, gives a Wishlist of empty strings and
                // lists, never null.
                Wishlist("", "", emptyList(), emptyList())
            } else {
                mapWishlist(wishlistResponse, brandName)
            }
        }
    }
}
