/*
 * Serializable name and link pair that Gson maps from a search response.
 */
package com.ralvilix.digital.core.api.shop.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Pages(
    @SerializedName("name") val name: String,
    @SerializedName("link") val link: String
):Serializable
