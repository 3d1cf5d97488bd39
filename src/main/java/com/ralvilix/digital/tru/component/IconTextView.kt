/*
 * Text view that stays on one line's vertical centre, ellipsizes at the end and can show a start
 * icon. The icon comes from the first IconTextView styleable attribute or from the code-only
 * constructor. setIcon wraps the icon in GravityCompoundDrawable, which reports the icon's
 * intrinsic size but moves it vertically when drawing.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.ralvilix.digital.tru.R

class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    init {
        setPadding(0, 0, 0, 0)
        // The gap between the icon and the text is 32 raw pixels, not dp, so it looks smaller on
        // denser screens.
        compoundDrawablePadding = 32
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER_VERTICAL

        val attributeSet =
            context.obtainStyledAttributes(attrs, R.styleable.IconTextView, defStyle, 0)

        // Index 0 is the first attribute in the IconTextView styleable; a value of 0 means no
        // icon, and setIcon is skipped.
        val drawableStart = attributeSet.getResourceId(0, defStyle)
        if (drawableStart != 0) {
            setIcon(drawableStart)
        }

        // The TypedArray must be recycled after reading, and no later code may read from it.
        attributeSet.recycle()
    }

    private fun setIcon(drawableStart: Int) {
        val res = resources
        val compoundDrawable = res.getDrawable(drawableStart)
        val gravityCompoundDrawable = GravityCompoundDrawable(compoundDrawable)
        // The inner drawable and the wrapper both get bounds equal to the icon's intrinsic size,
        // so the inner drawable draws at that size inside the wrapper.
        compoundDrawable.setBounds(
            0,
            0,
            compoundDrawable.intrinsicWidth,
            compoundDrawable.intrinsicHeight
        )
        gravityCompoundDrawable.setBounds(
            0,
            0,
            compoundDrawable.intrinsicWidth,
            compoundDrawable.intrinsicHeight
        )
        setCompoundDrawablesWithIntrinsicBounds(gravityCompoundDrawable, null, null, null)
    }

    /**
     * For building in code: the icon is set first and the text second, after the primary
     * constructor has applied the defaults.
     */
    constructor(_context: Context, title: String, iconResId: Int) : this(_context) {
        setIcon(iconResId)
        text = title
    }

    private class GravityCompoundDrawable(private val mDrawable: Drawable) : Drawable() {
        override fun getIntrinsicWidth(): Int {
            return mDrawable.intrinsicWidth
        }

        override fun getIntrinsicHeight(): Int {
            return mDrawable.intrinsicHeight
        }

        /**
         * For example, with a 200 px canvas and a 48 px icon the shift is -100 + 24 = -76 px,
         * which moves the icon up.
         */
        override fun draw(canvas: Canvas) {
            val centerY = canvas.height / 2f
            val drawableCenterY = mDrawable.intrinsicHeight / 2f
            canvas.save()
            canvas.translate(
                0f,
                -centerY + drawableCenterY
            )
            mDrawable.draw(canvas)
            canvas.restore()
        }

        /**
         * Alpha and colour filters are ignored, so tinting the compound drawable leaves the icon
         * unchanged.
         */
        override fun setAlpha(alpha: Int) {
            // not supported
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            // not supported
        }

        /**
         * Always reports OPAQUE, whatever the wrapped drawable's real opacity is.
         */
        override fun getOpacity(): Int {
            return PixelFormat.OPAQUE
        }
    }
}
