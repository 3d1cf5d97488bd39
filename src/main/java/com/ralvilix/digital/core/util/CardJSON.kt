/*
 * Gson-mapped wrapper holding the list of card specs under the cards key.
 */
package com.ralvilix.digital.core.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class CardJSON (@SerializedName("cards") val cards : ArrayList<CardSpec> = ArrayList()) : Serializable
