package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The lowest and highest price among a master product's variants (c_priceRange).
 */
data class CustomPriceRange(
        @SerializedName("min") val min: Double = 0.0,
        @SerializedName("max") val max: Double = 0.0
) : Serializable
