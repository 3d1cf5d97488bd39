/*
 * Gson-mapped description of one card type: its name and its allowed number lengths and number
 * prefixes, with lengths kept as strings.
 */
package com.ralvilix.digital.core.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class CardSpec (@SerializedName("card_type") val card_type : String,
                     @SerializedName("name") val name: String,
                     @SerializedName("number_lengths") val number_lengths : ArrayList<String> = ArrayList(),
                     @SerializedName("number_prefixes") val number_prefixes : ArrayList<String> = ArrayList()) : Serializable
