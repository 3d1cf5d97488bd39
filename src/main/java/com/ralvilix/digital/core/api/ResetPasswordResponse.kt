/*
 * Gson model of a reset-password reply, holding a status, an error flag and an error message.
 */
package com.ralvilix.digital.core.api

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResetPasswordResponse(@SerializedName("status") val status: String, @SerializedName("error") val error : Boolean, @SerializedName("errorMessage") val errorMessage : String) : Serializable
