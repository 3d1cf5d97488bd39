/*
 * Fills an order's price breakdown: subtotal, delivery cost, and the order total with its VAT
 * line, then one red row per adjustment and a loyalty points row. Each value goes through
 * Formatter into OrderRowView rows found by id in the inflated layout, and a row whose id is
 * missing is skipped. The adjustment container is cleared on every bind, so rebinding replaces
 * those rows rather than appending to them.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter

class SummaryBreakdownView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	private val orderSummaryView: View = layoutInflater.inflate(R.layout.view_summary_breakdown,this)

	fun bindData(order: Order, loyaltyBurnRatio: Double,notPlaced:Boolean = false) {

		orderSummaryView.findViewById<OrderRowView>(R.id.subtotalCost)?.let {
			it.setValue(Formatter(context).getTotalPrice(price = order.subTotal, showDecimalPlaces = true))
		}
		orderSummaryView.findViewById<OrderRowView>(R.id.deliveryCost)?.let {
			// Delivery uses the currency formatter rather than the total-price format used by the
			// other fixed rows.
			it.setValue(Formatter(context).getPriceWithCurrency(price = order.deliveryCost, showDecimalPlaces = true))

		}
		orderSummaryView.findViewById<OrderRowView>(R.id.orderTotal)?.let {
			// notPlaced picks the amount still to pay instead of the order total.
			it.setValue(Formatter(context).getTotalPrice(price = if (notPlaced) order.orderTotalToPay else order.orderTotal, showDecimalPlaces = true))
			// The VAT percentage is truncated to an integer before it fills the subtitle, so 5.5
			// shows as 5.
			it.setSubHeaderText(String.format(resources.getString(R.string.vat_subtitle),order.vatPercentage.toInt().toString()))
			it.setSubValue(Formatter(context).getTotalPrice(price = order.vatTotal, showDecimalPlaces = true))
		}

		orderSummaryView.findViewById<LinearLayout?>(R.id.adjustmentList)?.let { itemLayoutList  ->
			itemLayoutList.removeAllViews()
			for(adjustment in order.adjustmentList) {
				val adjustmentRowView =
					OrderRowView(context, null, 0, R.layout.view_order_row_2_red).apply {
						// A null sub-header hides the row's sub-header view.
						this.bindData(adjustment.message,null)
						setValue(Formatter(context).getTotalPrice(price = adjustment.amount))
					}
				orderSummaryView.findViewById<LinearLayout?>(R.id.adjustmentList)?.addView(adjustmentRowView)
			}
			// The loyalty row appears only when points were redeemed.
			if(order.loyaltyPointsRedeemed > 0){
				val loyaltyView =
					OrderRowView(context, null, 0, R.layout.view_order_row_2_red).apply {
						this.bindData("Loyalty points",null)
						// Dividing by the negated burn ratio turns points into a negative money
						// amount; for example, 200 points at a ratio of 100 give -2.0.
						setValue(Formatter(context).getTotalPrice(price = order.loyaltyPointsRedeemed/-loyaltyBurnRatio))
					}
				orderSummaryView.findViewById<LinearLayout?>(R.id.adjustmentList)?.addView(loyaltyView)
			}
		}
	}

}
