/*
 * Single suggested search phrase inside ProductSuggestions, mapped by Gson.
 */
package com.ralvilix.digital.core.api.shop.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SuggestedPhrase(
        @SerializedName("phrase") val phrase: String
): Serializable
