/*
 * ButtonPrimary variant whose init, run last, swaps the background tint for
 * button_primary_action_selector while keeping the primary text colors.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvilix.digital.tru.R

open class ButtonPrimaryAction @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ButtonPrimary(context, attrs, defStyle) {

    init {
        backgroundTintList =
            ContextCompat.getColorStateList(context, R.color.button_primary_action_selector)

    }
}
