/*
 * Gives typed access to fragment_browser: inflate builds the layout and calls bind, which casts
 * the root to CoordinatorLayout and finds the web view and the included progress view.
 */
package com.ralvilix.digital.tru.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.ralvilix.digital.tru.R

/**
 * View binding of layout fragment_browser.
 */
class FragmentBrowserBinding private constructor(
    val root: CoordinatorLayout,
    val progressLayout: ViewProgressBinding,
    val webView: WebView
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBrowserBinding {
            val root = inflater.inflate(R.layout.fragment_browser, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        fun bind(view: View): FragmentBrowserBinding =
            FragmentBrowserBinding(
                view as CoordinatorLayout,
                ViewProgressBinding.bind(view.findViewById(R.id.progressLayout)),
                view.findViewById(R.id.webView)
            )
    }
}
