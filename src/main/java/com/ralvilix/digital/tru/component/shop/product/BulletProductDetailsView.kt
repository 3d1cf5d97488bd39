/*
 * Shows a title above a RecyclerView of bullet lines. build takes an adapter made by the caller,
 * attaches it to the list and fills it.
 */
package com.ralvilix.digital.tru.component.shop.product

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.digital.tru.R

class BulletProductDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Because this view is passed as the root, the layout is attached here and the call returns
     * this view itself, so the lookups search its children.
     */
    private val mainView = inflate(context, R.layout.bullet_product_detail, this)

    init {
        orientation = VERTICAL
    }

    fun build(
        title: String,
        items: List<String>,
        adapter: BulletProductDetailsViewAdapter
    ) {
        mainView.findViewById<TextView>(R.id.tvProductDetailsTitle).text = title
        mainView.findViewById<RecyclerView>(R.id.rvProductDetails).setHasFixedSize(false)
        mainView.findViewById<RecyclerView>(R.id.rvProductDetails).adapter = adapter
        adapter.submit(items)
    }
}
