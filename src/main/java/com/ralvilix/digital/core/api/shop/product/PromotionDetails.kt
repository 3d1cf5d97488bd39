/*
 * Wraps a promotion count with its Promotion list. The list defaults to empty but is nullable.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PromotionDetails(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("promotions")
    val promotions: ArrayList<Promotion>? = arrayListOf()
) : Serializable
