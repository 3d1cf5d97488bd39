package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One chosen option of a basket line (OCAPI option_item), e.g. gift wrap: the option, the chosen
 * value and what it adds to the price. AddToBasketAPI sends option_id and option_value_id.
 */
data class OptionItem(
        @SerializedName("item_id") val item_id: String? = null,
        @SerializedName("option_id") val option_id: String = "",
        @SerializedName("option_value_id") val option_value_id: String = "",
        @SerializedName("item_text") val item_text: String? = null,
        @SerializedName("price") val price: Double = 0.0
) : Serializable
