/*
 * Gson-mapped reply for the wishlist request: data holds the customer's product lists, and fault
 * carries any error.
 */
package com.ralvilix.digital.core.api.shop.customer

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetWishListResponse(@SerializedName("data")
                               val data: List<WishlistDataResponse>?=null,
                               @SerializedName("fault")
                               val fault: Fault) : Serializable
