/*
 * Holds one titled link, read and written under JSON keys "title" and "link", and
 * Java-serializable.
 */
package com.ralvilix.core.domain.config.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class StaticLink(
    @Json(name = "title")
    val title: String,
    @Json(name = "link")
    val link: String
) : Serializable
