/*
 * Serializable holder for a title, subtitle and value, each read by Gson from its same-named key
 * and empty by default.
 */
package com.ralvilix.digital.core.util

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class GiftAge(
    @SerializedName(value = "title")
    val title: String = "",
    @SerializedName(value = "subtitle")
    val subtitle: String = "",
    @SerializedName(value = "value")
    val value: String = "",
) : Serializable
