/*
 * Product section of a search suggestion response: matching Hit products plus suggested phrases,
 * either list null when missing.
 */
package com.ralvilix.digital.core.api.shop.search

import com.ralvilix.digital.core.api.shop.product.Hit
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductSuggestions(
    @SerializedName("products")
    val products: List<Hit>?,
    @SerializedName("suggested_phrases")
    val suggested_phrases: List<SuggestedPhrase>?
):Serializable
