/*
 * Gson-mapped, serializable filter value that can hold child Value entries in values, forming a
 * tree, each node carrying its hit count.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Value(
    @SerializedName("label")
    val label: String ="",
    @SerializedName("value")
    val value: String="",
    @SerializedName("values")
    val values: ArrayList<Value>? = ArrayList(),
    @SerializedName("hit_count")
    val hit_count: Int=0,
    @SerializedName("presentation_id")
    val presentation_id: String?=""
): Serializable
