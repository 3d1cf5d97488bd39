package com.ralvilix.digital.core.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A variant or variation group of a product document (OCAPI "variants", "variation_groups"): the
 * variant's product id, its price and the colour and size it stands for.
 */
data class Variant(
        @SerializedName("product_id") val productId: String = "",
        @SerializedName("price") val price: Double = 0.0,
        @SerializedName("variation_values") val variationValues: VariationValues = VariationValues("", "")
) : Serializable
