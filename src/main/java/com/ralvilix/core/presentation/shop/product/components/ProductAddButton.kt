/*
 * A compound product button that inflates button_product_add and switches between an add-to-bag
 * button and a quantity button, forwarding their clicks to actionListener. setQuantity chooses
 * which button is visible from the bag quantity, and updateState then applies stock rules on top
 * of that. Because updateState reads the quantity button's visibility, calling setQuantity first
 * changes what updateState shows.
 */
package com.ralvilix.core.presentation.shop.product.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.google.android.material.button.MaterialButton

class ProductAddButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.button_product_add, this)
    }

    /**
     * Runs block with this view as receiver, so a caller can set actionListener and call
     * setQuantity and updateState inside one lambda.
     */
    fun build(block: ProductAddButton.() -> Unit) {
        block()
    }

    /**
     * Read with a safe call only when a click happens, so a listener assigned after the click
     * handlers are attached still receives clicks, and a null listener makes clicks do nothing.
     */
    var actionListener: Action? = null

    fun setQuantity(quantity: Int) {
        // A positive quantity shows the quantity button labelled with the number, for example 3
        // shows "3". Zero or a negative value hides it and shows the add button again.
        if (quantity > 0) {
            findViewById<MaterialButton>(R.id.btnChangeQty).text = quantity.toString()
            findViewById<MaterialButton>(R.id.btnChangeQty).show()
            findViewById<MaterialButton>(R.id.btnAddToBag).gone()
            // Every call with a positive quantity replaces the previous click handler.
            findViewById<MaterialButton>(R.id.btnChangeQty).setOnClickListener(object :
                SingleClick() {
                override fun singleClick(v: View) {
                    actionListener?.changeQuantity()
                }
            })
        } else {
            findViewById<MaterialButton>(R.id.btnChangeQty).gone()
            findViewById<MaterialButton>(R.id.btnAddToBag).show()
        }
    }

    fun updateState(type: StockType) {
        when (type) {
            StockType.InStock -> {
                // Leaves the add button hidden while a quantity is displayed, so an item already
                // in the bag keeps showing its count.
                if (findViewById<MaterialButton>(R.id.btnChangeQty).visibility != View.VISIBLE) {
                    findViewById<MaterialButton>(R.id.btnAddToBag).show()
                }
                findViewById<MaterialButton>(R.id.btnAddToBag).isEnabled = true
            }
            StockType.OutOfStock -> {
                // The add button is made invisible, which keeps its space, while the quantity
                // button is removed with gone.
                findViewById<MaterialButton>(R.id.btnAddToBag).invisible()
                findViewById<MaterialButton>(R.id.btnChangeQty).gone()
                findViewById<MaterialButton>(R.id.btnAddToBag).isEnabled = false
            }
            else -> {
                findViewById<MaterialButton>(R.id.btnAddToBag).isEnabled = false
            }
        }

        // Only in-stock products can be added; other states ignore the click.
        findViewById<MaterialButton>(R.id.btnAddToBag).setOnClickListener(object :
            SingleClick() {
            // type is captured when updateState runs, so the click follows the last stock state
            // applied.
            override fun singleClick(v: View) {
                when(type) {
                    StockType.InStock -> actionListener?.addToBag()
                    else -> {}
                }
            }
        })
    }

    interface Action {
        fun changeQuantity()
        fun addToBag()
        fun notifyMe()
    }
}
