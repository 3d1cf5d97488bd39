/*
 * Image button that, in every constructor path that @JvmOverloads generates, sets a selector
 * background and 32 px padding on all sides.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import com.ralvilix.digital.tru.R

class ImageButton : AppCompatImageButton {
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        // This runs after super, so it replaces any background set through XML attributes.
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_selector)
        setPadding(32, 32, 32, 32)
    }
}
