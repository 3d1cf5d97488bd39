/*
 * Gson-mapped wrapper for the categories array in a search suggestion response; categories is null
 * when absent.
 */
package com.ralvilix.digital.core.api.shop.search

import com.ralvilix.digital.core.api.shop.category.CategoryResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CategorySuggestions(
    @SerializedName("categories")
    val categories: List<CategoryResponse>?
):Serializable
