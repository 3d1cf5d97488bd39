/*
 * Holds a latitude and longitude pair as two required doubles.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
	@Json(name = "lat")
	val lat: Double,
	@Json(name = "lng")
	val lng: Double
)
