/*
 * A button that styles itself in code to trigger sorting. It gets its text colour and background
 * from selectors, uses the bold font, and centres 14sp text with a sort icon at the end. Callers
 * change that end icon between the sort icon and a tick through setSortSelected.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvilix.digital.tru.R

class ButtonSort @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                R.color.text_button_selector
            )
        )
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_selector)

        typeface = ResourcesCompat.getFont(context, R.font.primary_bold)
        textSize = 14f

        setPadding(40, 0, 40, 0)
        gravity = Gravity.CENTER
        // The fixed height comes from the platform's app icon dimension in pixels. TextView's
        // height setter pins both the minimum and the maximum height.
        height = resources.getDimensionPixelSize(android.R.dimen.app_icon_size)

        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_sort, 0)
        compoundDrawablePadding = 40

        text = resources.getString(R.string.title_sort)
    }

    /**
     * Only the end drawable changes here. Passing zero for the other slots keeps start, top and
     * bottom empty, as init left them.
     */
    fun setSortSelected(selected: Boolean) {
        setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (selected) R.drawable.ic_tick else R.drawable.ic_sort, 0
        )
    }

}
