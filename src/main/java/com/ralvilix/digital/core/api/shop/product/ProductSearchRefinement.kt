/*
 * Holds one refinement facet from a search response: its label, attribute_id and selectable
 * values, read by Gson and Serializable.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProductSearchRefinement(
	@SerializedName("label")
	val label: String = "",
	@SerializedName("attribute_id")
	val attribute_id: String = "",
	@SerializedName("values")
	val values : ArrayList<Value>? = arrayListOf()
) : Serializable
