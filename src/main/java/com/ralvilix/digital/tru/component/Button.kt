/*
 * Base styled MaterialButton: each instance gets the selector colors and background, the bold
 * primary font, 14sp text, 40 px side padding, centered text and a height from the platform
 * app_icon_size dimension. Subclasses run their init blocks after this one, so their tints replace
 * the one set here.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvilix.digital.tru.R
import com.google.android.material.button.MaterialButton

open class Button @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    MaterialButton(context, attrs, defStyle) {

    init {
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.button_selector)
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
    }
}
