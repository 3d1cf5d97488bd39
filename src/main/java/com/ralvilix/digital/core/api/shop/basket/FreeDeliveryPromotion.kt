/*
 * Gson model of free-delivery promotion state: whether it applies, a message for each case, and
 * progress. The defaults apply when the constructor is called directly.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.google.gson.annotations.SerializedName

data class FreeDeliveryPromotion(
        @SerializedName("isApplied")
        val isQualified: Boolean = false,
        @SerializedName("appliedMessage")
        val appliedMessage: String = "",
        @SerializedName("approachingMessage")
        val approachingMessage: String = "",
        @SerializedName("percentage")
        val deliveryProgress: FreeDeliveryPercentage
)
