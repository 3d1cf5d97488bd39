/*
 * Gson-mapped fault with a type string plus nullable message and Arguments, wrapped by
 * FaultResponse.
 */
package com.ralvilix.digital.core.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Fault(@SerializedName("type") val type: String,
                 @SerializedName("message") val message: String?,
                 @SerializedName("arguments") val arguments: Arguments?): Serializable
