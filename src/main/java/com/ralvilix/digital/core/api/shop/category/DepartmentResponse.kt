/*
 * Internal Gson wrapper for the category endpoint's top-level categories array, read by
 * DepartmentListApi.
 */
package com.ralvilix.digital.core.api.shop.category

import com.google.gson.annotations.SerializedName

import java.io.Serializable

internal data class DepartmentResponse(
        @SerializedName("categories")
        val categories: ArrayList<CategoryResponse> = ArrayList()
): Serializable
