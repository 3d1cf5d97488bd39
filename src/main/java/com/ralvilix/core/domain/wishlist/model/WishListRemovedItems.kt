/*
 * Serializable record of one removed wishlist item with its error code, where every field is
 * nullable.
 */
package com.ralvilix.core.domain.wishlist.model

import java.io.Serializable

data class WishListRemovedItems(
    val productId: String?,
    val skuId: String?,
    val itemName: String?,
    val imageUrl: String?,
    val errorCode: String?,
    val quantity: Int?,
    val seqNumber: Int?
) : Serializable
