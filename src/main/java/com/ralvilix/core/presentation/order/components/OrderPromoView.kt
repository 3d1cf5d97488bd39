/*
 * Shows one order adjustment's message as a promo line: the layout is inflated into this view when
 * it is built, and bindData copies the adjustment's message into the inflated message text.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvilix.core.domain.order.model.Adjustment
import com.ralvilix.digital.core.R

class OrderPromoView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	/**
	 * With this as the root, the layout's views are attached to this LinearLayout and the root
	 * itself is returned.
	 */
	private val orderPromoListView: View = layoutInflater.inflate(R.layout.view_order_promo,this)

	fun bindData(adjustment: Adjustment) {
		orderPromoListView.findViewById<TextView>(R.id.message).text = adjustment.message
	}


}
