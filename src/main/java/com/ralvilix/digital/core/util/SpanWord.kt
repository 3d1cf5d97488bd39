/*
 * Bundles a string with bold, italic, color and font settings and an optional ClickableSpan.
 */
package com.ralvilix.digital.core.util

import android.text.style.ClickableSpan

data class SpanWord(val string: String, val isBold: Boolean = false,
                    val isItalic: Boolean = false,
                    val color: Int = 0,
                    val clickableSpan: ClickableSpan? = null,
                    val font: Int = 0)
