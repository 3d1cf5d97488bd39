/*
 * Account tile with a square icon: it inflates item_account_tile into itself and fills its title,
 * icon and icon tint from the IconTextView styled attributes given in XML. The icon's width comes
 * from DeviceUtils for a three-column layout with text_margin_double margins. Its height is set
 * equal to that width, so the icon stays square.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R

class AccountTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val mainView: View

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        mainView = inflater.inflate(R.layout.item_account_tile, this)

        // Attributes are read by index (0 icon, 1 title, 2 tint), so they depend on the order of
        // attributes in IconTextView; each is applied only when set.
        val array = context.obtainStyledAttributes(attrs, R.styleable.IconTextView, defStyle, 0)

        // Title attribute
        array.getString(1)?.let {
            setTitle(it)
        }

        // Icon attribute
        array.getDrawable(0)?.let {
            setIcon(it)
        }

        val layoutParams = mainView.findViewById<ImageView>(R.id.icon).layoutParams

        layoutParams.width = DeviceUtils(context).getWidthForColumn(
            columnNum = 3,
            marginResID = R.dimen.text_margin_double
        )
        layoutParams.height = layoutParams.width

        mainView.findViewById<ImageView>(R.id.icon).layoutParams = layoutParams

        // Icon background tint attribute
        array.getColorStateList(2)?.let {
            mainView.findViewById<ImageView>(R.id.icon).backgroundTintList = it
        }

        // Recycling must come after the tint read, the last use of the array.
        array.recycle()
    }

    private fun setTitle(title: String) {
        mainView.findViewById<TextView>(R.id.accountItemTitle).text = title
    }

    private fun setIcon(drawable: Drawable) {
        mainView.findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
    }
}
