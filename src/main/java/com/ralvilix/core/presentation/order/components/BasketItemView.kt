/*
 * Vertical RecyclerView for basket items that leaves adapter setup to the caller through build.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BasketItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    init {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(false)
    }

    /**
     * Runs the block with this view as receiver, so callers can set the adapter and other
     * properties in one place.
     */
    fun build(block: BasketItemView.() -> Unit) {
        block()
    }
}
