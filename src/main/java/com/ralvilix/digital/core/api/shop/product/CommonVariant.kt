package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The colour or size chosen for a product line (c_selectedColor, c_selectedSize): the value that
 * identifies it and the name shown for it.
 */
data class CommonVariant(
        @SerializedName("value") val value: String = "",
        @SerializedName("name") val name: String = ""
) : Serializable
