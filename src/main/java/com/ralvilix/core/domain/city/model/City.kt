/*
 * Serializable city with a code and optional name.
 */
package com.ralvilix.core.domain.city.model

import java.io.Serializable

data class City(
    val code: String,
    val name: String?
) : Serializable {
    /**
     * Because it is declared in the body, equals, hashCode and copy ignore this flag.
     */
    var isSelected: Boolean = false
}
