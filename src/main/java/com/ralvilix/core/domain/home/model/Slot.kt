/*
 * Groups Assets under an id and SlotType, with a mutable title.
 */
package com.ralvilix.core.domain.home.model

import com.ralvilix.core.domain.home.SlotType

data class Slot(
    val id: String,
    val slotType: SlotType,
    val assetList: List<Asset>,
    var title: String = "",
)
