/*
 * A dropdown-style button with the same selector colours, bold font and fixed height as
 * ButtonSort. It shows a spinner icon at the end and has no method that changes state.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvilix.digital.tru.R

class ButtonSpinner @JvmOverloads constructor(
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
        height = resources.getDimensionPixelSize(android.R.dimen.app_icon_size)

        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_spinner, 0)
        compoundDrawablePadding = 32

        // This call replaces the 40/0/40/0 padding set above, so the final padding is 32px on the
        // left and 16px on the right.
        setPadding(32, 0, 16, 0)
    }

}
