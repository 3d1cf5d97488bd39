/*
 * Holds one slot read from JSON. Its asset list, id and type are required, while its title may be
 * null.
 */
package com.ralvilix.core.data.home.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotResponse(
	@Json(name = "assets")
	val assets: List<AssetResponse>,
	@Json(name = "slotId")
	val slotId: String,
	@Json(name = "slotType")
	val slotType: String,
	@Json(name = "slotTitle")
	val slotTitle: String?
)
