package com.ralvilix.core.presentation.common.components

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

/**
 * What a bottom-sheet dialog needs from its subclass: whether it opens fully expanded, the icon of
 * its close button and the layout of its content.
 */
interface DialogProperties {
    val isExpanded: Boolean

    @get:DrawableRes
    val drawableResource: Int

    @get:LayoutRes
    val layoutResId: Int
}
