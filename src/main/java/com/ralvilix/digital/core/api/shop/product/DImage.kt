package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The OCAPI image document of a search hit ("image"): link is the sized picture, dis_base_link the
 * original one that image services scale.
 */
data class DImage(
        @SerializedName("link") val link: String? = null,
        @SerializedName("dis_base_link") val dis_base_link: String? = null,
        @SerializedName("alt") val alt: String? = null,
        @SerializedName("title") val title: String? = null
) : Serializable
