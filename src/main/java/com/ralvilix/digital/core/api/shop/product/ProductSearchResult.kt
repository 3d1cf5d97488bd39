/*
 * Models the product search response that ProductSearchAPI hands to onResult. It holds the query,
 * count and total, the hits, and the sorting options and refinements on offer, plus the current
 * selections. selected_refinements is mutable and nullable, so check it before passing it to the
 * refinement helpers.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductSearchResult(
    @SerializedName("query")
    val query: String = "",
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("hits")
    val hits: ArrayList<Hit> = arrayListOf(),
    @SerializedName("sorting_options")
    val sorting_options: ArrayList<SortBy> = arrayListOf(),
    @SerializedName("refinements")
    val refinements: ArrayList<ProductSearchRefinement> = arrayListOf(),
    @SerializedName("selected_refinements")
    var selected_refinements : HashMap<String,String>? = hashMapOf(),
    @SerializedName("selected_sorting_option")
    val selected_sorting_option : String? = null
) : Serializable
