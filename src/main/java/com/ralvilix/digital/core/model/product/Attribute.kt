/*
 * Product attribute read by Gson, holding an id, a name and its list of possible values; it is
 * serializable as a whole.
 */
package com.ralvilix.digital.core.model.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Attribute(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("values") val values: java.util.ArrayList<AttributeValue>
) : Serializable
