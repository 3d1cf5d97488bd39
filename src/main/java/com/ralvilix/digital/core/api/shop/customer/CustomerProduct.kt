/*
 * Gson-mapped list entry pairing an item id and product id with an untyped product payload.
 */
package com.ralvilix.digital.core.api.shop.customer

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerProduct(
    @SerializedName("id")
    val id: String,
    @SerializedName("product_id")
    val product_id: String,
    @SerializedName("product")
    val product: Any
) : Serializable
