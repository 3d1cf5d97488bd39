/*
 * A LinearLayout, horizontal by default, that holds one themed icon. Tapping the icon inflates
 * popup_blue into a new full-width popup shown just below the icon.
 */
package com.ralvilix.digital.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ralvilix.digital.core.R

class BlueTooltipView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        // The ContextThemeWrapper applies the BlueAppTooltip style to this icon only, without
        // changing the layout's own theme.
        val blueTooltipIcon = ImageView(
            ContextThemeWrapper(context, R.style.BlueAppTooltip), null, 0
        )

        blueTooltipIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                downloadBtnSelected(view!!)
            }
        })

        addView(blueTooltipIcon)
    }

    private fun downloadBtnSelected(anchor: View) {
        // initialize a pop up window type
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val customView: View = inflater.inflate(R.layout.popup_blue, null)

        // Each tap builds a new popup, and nothing keeps a reference to it, so earlier popups are
        // not closed here.
        val popupWindow = PopupWindow(this)

        // Focusable lets the popup take key input away from the window beneath.
        popupWindow.isFocusable = true
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT

        popupWindow.contentView = customView

        // show the popup window
        popupWindow.showAsDropDown(anchor)
    }
}
