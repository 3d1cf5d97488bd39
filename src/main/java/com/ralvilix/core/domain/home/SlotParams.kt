/*
 * Defines what each slot kind supplies for display: its type, colour and layout resources, and a
 * view factory.
 */
package com.ralvilix.core.domain.home

import android.content.Context

interface SlotParams {
    val slotType: SlotType
    val bgColor:Int
    val assetLayoutRes: Int
    fun getSlotView(context: Context): SlotView
}
