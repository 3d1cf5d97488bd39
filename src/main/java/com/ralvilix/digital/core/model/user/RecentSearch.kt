package com.ralvilix.digital.core.model.user

import java.io.Serializable

/**
 * The last searches, oldest first, as DataCaching stores them.
 */
data class RecentSearch(val list: ArrayList<String>) : Serializable
