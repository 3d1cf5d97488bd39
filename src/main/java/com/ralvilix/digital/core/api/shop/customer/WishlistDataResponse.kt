/*
 * A customer product list parsed by Gson, with its id, an optional type, and its items as
 * CustomerProduct entries under customer_product_list_items.
 */
package com.ralvilix.digital.core.api.shop.customer

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WishlistDataResponse (
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String? = null,
        @SerializedName("customer_product_list_items") val customer_product_list_items: List<CustomerProduct>
) : Serializable
