/*
 * Gson shape of the add-to-wish-list reply: a fault, the product id echoed back, and the _flash
 * messages that AddToWishListAPI scans for ProductAlreadyOnList.
 */
package com.ralvilix.digital.core.api.shop.customer

import com.ralvilix.digital.core.model.Fault
import com.ralvilix.digital.core.model.Flash
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddToWishListResponse(
        @SerializedName("fault")
        val fault: Fault,

        @SerializedName("product_id")
        val product_id: String,

        @SerializedName("_flash")
        val flash: ArrayList<Flash>? = ArrayList()
): Serializable
