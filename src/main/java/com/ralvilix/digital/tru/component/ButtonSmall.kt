/*
 * An open, compact Button that applies 10sp text and 32px side padding after Button's own setup.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet

open class ButtonSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : Button(context, attrs, defStyle) {

    init {
        textSize = 10f
        setPadding(32, 0, 32, 0)
    }

}
