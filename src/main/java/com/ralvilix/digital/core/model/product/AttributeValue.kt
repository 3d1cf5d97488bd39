/*
 * One value of a product attribute, read by Gson with the JSON "_type" key mapped onto type, plus
 * an orderable flag.
 */
package com.ralvilix.digital.core.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttributeValue(
    @SerializedName("_type") val type: String,
    @SerializedName("name") val name: String,
    @SerializedName("orderable") val orderable: Boolean,
    @SerializedName("value") val value: String
) : Serializable
