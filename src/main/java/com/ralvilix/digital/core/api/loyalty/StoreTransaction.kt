/*
 * Holds the list read from the JSON key "transaction" as transactions.
 */
package com.ralvilix.digital.core.api.loyalty

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StoreTransaction(@SerializedName("transaction") val transactions: ArrayList<LoyaltyTransaction>? = ArrayList()) : Serializable
