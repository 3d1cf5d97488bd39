/*
 * Holds a coupon code and its coupon item ID, read from JSON through Gson field names.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppliedCoupon (
        @SerializedName("code")
        val code: String,
        @SerializedName("coupon_item_id")
        val coupon_item_id: String
): Serializable
