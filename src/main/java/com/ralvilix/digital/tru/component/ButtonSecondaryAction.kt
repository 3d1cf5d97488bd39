/*
 * ButtonPrimary variant tinted with colorAccent; after the tint it reapplies the same 40 px side
 * padding that Button already set.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvilix.digital.tru.R

open class ButtonSecondaryAction @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ButtonPrimary(context, attrs, defStyle) {

    init {
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorAccent)
        setPadding(
            40,
            0,
            40,
            0
        )

    }
}
