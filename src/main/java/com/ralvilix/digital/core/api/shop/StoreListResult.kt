/*
 * Holds the store-list response: the store entries under "data" and the "count" field.
 */
package com.ralvilix.digital.core.api.shop

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class StoreListResult(
        @SerializedName("data")
        val data: ArrayList<StoreResult>? = ArrayList(),
        @SerializedName("count")
        val count: Int = 0
) : Serializable
