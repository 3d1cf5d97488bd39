/*
 * Gson model of one loyalty transaction, with all fields kept as raw strings, including
 * created_date.
 */
package com.ralvilix.digital.core.api.loyalty

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoyaltyTransaction(@SerializedName("id") val id: String,
                              @SerializedName("number") val number: String,
                              @SerializedName("type") val type: String,
                              @SerializedName("created_date") val created_date: String,
                              @SerializedName("store") val store: String) : Serializable
