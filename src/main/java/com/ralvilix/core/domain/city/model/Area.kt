/*
 * Pairs an area code and optional name with a City; Java-serializable.
 */
package com.ralvilix.core.domain.city.model

import java.io.Serializable

data class Area(
    val code: String,
    val name: String?,
    val city: City
) : Serializable
