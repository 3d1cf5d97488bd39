/*
 * Holds a color and size pair that Gson fills from the JSON keys "color" and "size".
 */
package com.ralvilix.digital.core.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VariationValues (

        @SerializedName("color")
        val color : String,

        @SerializedName("size")
        val size : String

) : Serializable
