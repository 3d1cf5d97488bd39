/*
 * Gson-mapped category node from the shop API, Serializable and holding child categories of the
 * same type, so a category tree of any depth can be parsed.
 */
package com.ralvilix.digital.core.api.shop.category

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * DepartmentListApi keeps only entries whose name is non-null and whose c_showInMenu is true.
 */
data class CategoryResponse(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String?,
        @SerializedName("thumbnail")
        val thumbnail: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("categories")
        val categories: ArrayList<CategoryResponse>? = ArrayList(),

        // additional attributes
        @SerializedName("parent_category_name")
        val parent_category_name: String?,
        @SerializedName("c_showInMenu")
        val c_showInMenu: Boolean
): Serializable
