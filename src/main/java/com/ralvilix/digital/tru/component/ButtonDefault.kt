/*
 * AppCompatButton with the same text color, background, font, 14sp size, 40 px side padding,
 * centering and app_icon_size height as Button, but without Button's background tint or
 * MaterialButton behavior.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.ralvilix.digital.tru.R

class ButtonDefault @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {

    init {
        setTextColor(ContextCompat.getColorStateList(context, R.color.text_button_selector))
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_selector)
        typeface = ResourcesCompat.getFont(context, R.font.primary_bold)
        // The textSize property sets the size in sp; the padding values are raw pixels.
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
