/*
 * Gson model of whether free-delivery progress is enabled and its value, read as a percentage.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.google.gson.annotations.SerializedName

data class FreeDeliveryPercentage(
        @SerializedName("enabled")
        val isEnabled: Boolean,
        @SerializedName("value")
        val percentage: Int
){}
