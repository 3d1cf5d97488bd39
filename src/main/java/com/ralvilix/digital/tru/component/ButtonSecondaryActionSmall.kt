/*
 * A smaller ButtonSecondaryAction that sets 12sp text after the parent's own setup runs.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet

class ButtonSecondaryActionSmall @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ButtonSecondaryAction(context, attrs, defStyle) {

    init {
        textSize = 12f
    }

}
