package com.ralvilix.core.presentation.common.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.ralvilix.digital.core.R
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar whose content is a custom layout instead of the default text and action.
 */
object CustomSnackbar {

    /**
     * The message goes into the layout's TextView with id snackbar_text, and the view with iconId
     * is made visible. Returns null when the view has no parent that can host a snackbar.
     */
    fun make(
        view: View,
        text: String,
        duration: Int,
        @LayoutRes layout: Int,
        @IdRes iconId: Int
    ): Snackbar? {
        val snackbar = try {
            Snackbar.make(view, text, duration)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val snackbarLayout = snackbar.view as ViewGroup
        val customView = LayoutInflater.from(view.context).inflate(layout, snackbarLayout, false)
        customView.findViewById<TextView>(R.id.snackbar_text)?.text = text
        customView.findViewById<View>(iconId)?.visibility = View.VISIBLE
        // The default message and action row is hidden, so only the custom layout shows.
        for (index in 0 until snackbarLayout.childCount) {
            snackbarLayout.getChildAt(index).visibility = View.GONE
        }
        snackbarLayout.setPadding(0, 0, 0, 0)
        snackbarLayout.addView(customView)
        return snackbar
    }
}
