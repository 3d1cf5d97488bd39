/*
 * Gson-mapped sort option with empty-string defaults; its type property reads the JSON key
 * shipmentId.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SortBy(
    @SerializedName("label")
    val label: String="",
    @SerializedName("shipmentId")
    val type: String="",
    @SerializedName("id")
    val id: String=""
) : Serializable
