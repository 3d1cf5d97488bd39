/*
 * Gson model pairing a promotion id with its callout message, both defaulting to empty.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.google.gson.annotations.SerializedName

data class LoyaltyApplicablePromotions (
        @SerializedName("promotionId")
        val promotionId: String= "",
        @SerializedName("calloutMsg")
        val calloutMsg: String = ""
)
{}
