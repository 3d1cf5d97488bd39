/*
 * Shows an order's cost summary by inflating the summary layout and passing the order to the
 * SummaryBreakdownView embedded in it.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.digital.core.R

class OrderSummaryView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	private val orderSummaryView: View = layoutInflater.inflate(R.layout.view_order_summary,this)

	fun bindData(order: Order, loyaltyBurnRatio: Double) {
		orderSummaryView.findViewById<SummaryBreakdownView>(R.id.summaryBreakdownView).let {
			// Passing true for notPlaced makes the breakdown show the amount still to pay instead
			// of the order total.
			it.bindData(order,loyaltyBurnRatio,true)
		}
	}
}
