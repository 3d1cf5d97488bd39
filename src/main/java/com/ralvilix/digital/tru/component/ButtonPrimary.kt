/*
 * Button variant that replaces the base tint with colorPrimary and uses the primary-button text
 * color selector; its init runs after Button's, so these values win.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvilix.digital.tru.R

open class ButtonPrimary @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Button(context, attrs, defStyle) {

    init {
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
        setTextColor(
            ContextCompat.getColorStateList(
                context,
                R.color.text_primary_button_selector
            )
        )

    }
}
