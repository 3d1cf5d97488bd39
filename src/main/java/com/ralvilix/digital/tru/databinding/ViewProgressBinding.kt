package com.ralvilix.digital.tru.databinding

import android.view.View
import android.widget.FrameLayout

/**
 * View binding of layout view_progress (the star loader), as included by another layout.
 */
class ViewProgressBinding private constructor(
    val root: FrameLayout,
    val progressLayout: FrameLayout
) {
    companion object {
        fun bind(view: View): ViewProgressBinding {
            val progressLayout = view as FrameLayout
            return ViewProgressBinding(progressLayout, progressLayout)
        }
    }
}
