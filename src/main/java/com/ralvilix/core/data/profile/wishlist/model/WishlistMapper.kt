/*
 * Turns a wishlist network response into the domain Wishlist. WishlistMapper holds the brand and
 * hands each response to mapWishlist. That function maps each product through mapProductDetail
 * with that brand and copies each removed entry field by field.
 */
package com.ralvilix.core.data.profile.wishlist.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.product.model.mapProductDetail
import com.ralvilix.core.domain.wishlist.model.WishListRemovedItems
import com.ralvilix.core.domain.wishlist.model.Wishlist

class WishlistMapper(private val brandName: AppBrand) :
    ModelMapper<WishlistResponse, Wishlist> {
    override fun map(responseModel: WishlistResponse): Wishlist {
        return mapWishlist(responseModel, brandName)
    }
}

/**
 * A null items or removedItems array becomes an empty list, so the domain Wishlist carries no null
 * for either. isPreferred is not passed on to the domain model.
 */
fun mapWishlist(responseModel: WishlistResponse, brandName: AppBrand): Wishlist {
    return Wishlist(
        name = responseModel.name,
        id = responseModel.id,
        products = responseModel.items?.map { mapProductDetail(it, brandName) } ?: emptyList(),
        wishListRemovedItemList = responseModel.removedItemsWishList?.map {mapRemovedItems(it)} ?: emptyList(),
    )
}

/**
 * All seven fields copy across unchanged, and only the label moves: the response's name becomes
 * itemName.
 */
private fun mapRemovedItems(responseModel: WishListRemovedItemsResponse): WishListRemovedItems {
    return WishListRemovedItems(
        productId = responseModel.productId,
        skuId = responseModel.skuId,
        itemName = responseModel.name,
        imageUrl = responseModel.imageUrl,
        errorCode = responseModel.errorCode,
        quantity = responseModel.quantity,
        seqNumber = responseModel.seqNumber,
    )
}
