/*
 * Filter button styled like ButtonDefault. It is labeled from title_filter and has a right-side
 * icon that setFilterSelected switches between ic_filter and ic_tick.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvilix.digital.tru.R

class ButtonFilter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {


    init {
        setTextColor(ContextCompat.getColorStateList(context, R.color.text_button_selector))
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_selector)
        typeface = ResourcesCompat.getFont(context, R.font.primary_bold)
        textSize = 14f
        setPadding(
            40,
            0,
            40,
            0
        )
        gravity = Gravity.CENTER

        height = resources.getDimensionPixelSize(android.R.dimen.app_icon_size)

        // Only the right-side drawable is set; zero means no drawable for the other sides, and the
        // drawable's intrinsic size is used.
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_filter,
            0
        )
        compoundDrawablePadding = 40
        text = resources.getString(R.string.title_filter)
    }

    /**
     * Swaps only the right drawable: true shows ic_tick, false restores ic_filter; text and
     * padding stay.
     */
    fun setFilterSelected(isSelected: Boolean) {
        val icon =
            if (isSelected) R.drawable.ic_tick else R.drawable.ic_filter
        setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
    }
}
