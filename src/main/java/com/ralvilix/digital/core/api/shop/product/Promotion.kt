/*
 * Gson model of one promotion with its ID, name and callout message. Each field defaults to empty
 * but may still be null.
 */
package com.ralvilix.digital.core.api.shop.product

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Promotion (
    @SerializedName("ID")
    val id : String? = "",
    @SerializedName("name")
    val name : String? = "",
    @SerializedName("calloutMsg")
    val message : String? = ""
): Serializable
