/*
 * Gson model holding a product's _type, id and link, all mutable strings that default to empty.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RepresentedProduct(
	@SerializedName("_type")
	var type: String = "",
	@SerializedName("id")
	var id: String = "",
	@SerializedName("link")
	var link: String = ""
): Serializable
