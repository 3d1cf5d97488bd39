/*
 * Gson-mapped age lists for the gift finder, one list for each language key, en and ar.
 */
package com.ralvilix.digital.core.util

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class ConfigSecondaryJSON (@SerializedName("gift_finder_ages_en") val gift_finder_ages_en : ArrayList<GiftAge> = ArrayList(),
                                @SerializedName("gift_finder_ages_ar") val gift_finder_ages_ar : ArrayList<GiftAge> = ArrayList()) : Serializable
