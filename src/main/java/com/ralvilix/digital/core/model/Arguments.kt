/*
 * Carries basket ids with a status code and message, all as strings that Gson maps from JSON keys
 * of the same names.
 */
package com.ralvilix.digital.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Arguments(
    @SerializedName("basketIds")
    val basketIds: String,
    @SerializedName("statusCode")
    val statusCode: String,
    @SerializedName("statusMessage")
    val statusMessage: String
): Serializable
