/*
 * Draws an order's shipping progress as a row of status labels with dates over a read-only range
 * slider. For each status in the given list it adds an OrderRowView. A status with a date gets the
 * normal row layout and a day-and-month date, and one without gets the grey layout and an empty
 * value. The indices of dated statuses become the slider's thumb positions. The companion lists
 * hold the status sequences for delivery and for collection orders.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralvilix.core.domain.order.model.ShippingStatus
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.digital.core.R
import com.google.android.material.slider.RangeSlider

class ShippingStatusView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	private val shippingStatusView: View = layoutInflater.inflate(R.layout.view_shipping_status,this)

	init {
		// Starts the container empty so that only rows added by bindData appear.
		shippingStatusView.findViewById<LinearLayout?>(R.id.llShippingStatus)?.removeAllViews()
	}

	private fun getLayoutParam(): LayoutParams {
		// Each row gets weight 1, so the rows split the container's free space evenly.
		return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)
	}

	companion object {
		val deliveryMilestone = listOf(ShippingStatus.CONFIRMED,ShippingStatus.HANDED_TO_COURIER,ShippingStatus.DELIVERED)
		val collectionMilestone = listOf(ShippingStatus.CONFIRMED,ShippingStatus.READY_FOR_COLLECTION,ShippingStatus.COLLECTED)

	}

	fun bindData(shippingStatusList: List<ShippingStatus>) {
		shippingStatusView.findViewById<LinearLayout?>(R.id.llShippingStatus)?.removeAllViews()

		val rangeSliderValues = mutableListOf<Float>()
		for((itemCount, shippingStatus) in shippingStatusList.withIndex()) {
			var rowLayout = R.layout.view_order_row_7_grey
			val dateValue = shippingStatus.date?.let {
				rowLayout = R.layout.view_order_row_7
				// Each dated status puts a thumb at its list index; for example, dates on the
				// first two of three statuses give values 0 and 1.
				rangeSliderValues.add(itemCount.toFloat())
				DateUtils.getDateFormatted(it,"dd MMM")
			}?:""
			val shippingView = OrderRowView(context, null, 0, rowLayout).apply {
				layoutParams = getLayoutParam()
			}
			shippingView.setHeaderText(shippingStatus.value)
			shippingView.setValue(dateValue)
		shippingStatusView.findViewById<LinearLayout?>(R.id.llShippingStatus)?.addView(shippingView)
		}
		// The slider only displays progress, so all touches are consumed
		shippingStatusView.findViewById<RangeSlider>(R.id.slider)?.let {rangeSlider ->
			rangeSlider.setOnTouchListener { _, _ -> true }
		}
		// With no dated status the slider's values are left unchanged.
		if(rangeSliderValues.isNotEmpty()){
			shippingStatusView.findViewById<RangeSlider?>(R.id.slider)?.let { rangeSlider ->
				rangeSlider.values = rangeSliderValues
			}
		}
	}

}
