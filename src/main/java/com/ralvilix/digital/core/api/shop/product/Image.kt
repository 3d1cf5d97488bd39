package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The custom c_image of a product line (search hit, basket item, OMS order line): the picture's
 * URL with its alternative text and title.
 */
data class Image(
        @SerializedName("link") val link: String? = null,
        @SerializedName("alt") val alt: String? = null,
        @SerializedName("title") val title: String? = null
) : Serializable
