package com.ralvilix.core.data.profile.wishlist.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.wishlist.model.Wishlist

/**
 * Binds one brand, so every product in a mapped wishlist is mapped with that same brand.
 */
class WishlistMapper(private val brandName: AppBrand) :
    ModelMapper<WishlistResponse, Wishlist> {
    override fun map(responseModel: WishlistResponse): Wishlist {
        return mapWishlist(responseModel, brandName)
    }
}
