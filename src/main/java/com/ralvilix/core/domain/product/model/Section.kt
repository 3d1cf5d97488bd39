/*
 * Titled list of bullet points that supports Java serialization, used for product details.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class Section(val title: String, val bulletPoints: List<String>) : Serializable
