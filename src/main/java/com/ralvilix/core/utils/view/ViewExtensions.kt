package com.ralvilix.core.utils.view

import android.graphics.Rect
import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Share of the view's height, 0 to 100, that is not clipped by its parents.
 */
val View.visibleHeightPercentage: Double
    get() {
        val rect = Rect()
        if (height <= 0 || !getLocalVisibleRect(rect)) return 0.0
        return rect.height() * 100.0 / height
    }

/**
 * Share of the view's width, 0 to 100, that is not clipped by its parents.
 */
val View.visibleWidthPercentage: Double
    get() {
        val rect = Rect()
        if (width <= 0 || !getLocalVisibleRect(rect)) return 0.0
        return rect.width() * 100.0 / width
    }
