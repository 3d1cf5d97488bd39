/*
 * Drives a product-details footer with a quantity view and an add-to-bag button, changing both
 * according to a StockType. The layout is inflated first, then the button's original text and icon
 * are saved so the in-stock state can restore them after the out-of-stock state replaced them.
 * Callers register an Action in actionListener and then call updateState; clicks are passed to
 * that listener, and button taps are ignored while the state is OutOfStock.
 */
package com.ralvilix.core.presentation.shop.product.details.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

class ProductAvailabilityFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Nullable, so clicks that arrive before a listener is set are dropped without error.
     */
    var actionListener: Action? = null

    init {
        inflate(context, R.layout.layout_pdp_footer_add, this)
    }

    /**
     * Kotlin runs initializers in declaration order, so this runs after the init block has
     * inflated the layout; placed above init, findViewById would return null here.
     */
    private val addToBagText: CharSequence = findViewById<MaterialButton>(R.id.btnAddToBag).text
    private val addToBagIcon: Drawable? = findViewById<MaterialButton>(R.id.btnAddToBag).icon

    /**
     * Runs the block with this footer as receiver, so callers can set the listener and call other
     * members in one scoped call.
     */
    fun build(block: ProductAvailabilityFooter.() -> Unit) {
        block()
    }

    fun setQuantity(quantity: Int) {
        findViewById<MaterialTextView>(R.id.tilQuantity).text = quantity.toString()
    }

    /**
     * Any StockType other than InStock and OutOfStock leaves the views as they were, but it still
     * gets a fresh button listener below.
     */
    fun updateState(type: StockType) {
        when (type) {
            StockType.InStock -> {
                // Visibility is restored because the OutOfStock branch may have hidden this view
                // earlier.
                findViewById<MaterialTextView>(R.id.tilQuantity).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.btnAddToBag).apply {
                    icon = addToBagIcon
                    text = addToBagText
                    isEnabled = true
                }
                findViewById<MaterialTextView>(R.id.tilQuantity).setOnClickListener(object : SingleClick() {
                    override fun singleClick(v: View) {
                        actionListener?.changeQuantity()
                    }
                })
            }
            StockType.OutOfStock -> {
                findViewById<MaterialTextView>(R.id.tilQuantity).gone()
                findViewById<MaterialButton>(R.id.btnAddToBag).apply {
                    // The button stays visible but is disabled, showing the notify icon and the
                    // no-stock text.
                    icon = ContextCompat.getDrawable(context, R.drawable.ic_notify)
                    text = context.getString(R.string.no_stock)
                    isEnabled = false
                }
            }
            else -> {
            }
        }

        // The listener is replaced on every call and captures this call's type, so the check below
        // uses the most recent state.
        findViewById<MaterialButton>(R.id.btnAddToBag).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                if (type != StockType.OutOfStock) {
                    actionListener?.addToBag()
                }
            }
        })
    }

    /**
     * Listener interface; addToBag and changeQuantity are called from this class.
     */
    interface Action{
        fun addToBag()
        fun changeQuantity()
        fun notifyMe()
    }

}
