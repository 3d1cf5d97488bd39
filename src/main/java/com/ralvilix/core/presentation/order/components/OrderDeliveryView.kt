/*
 * Shows the order's delivery progress, stock warning, qualifying message, item count and total.
 * Each bindData call reads the Order and updates views in the inflated layout. The last progress
 * value is kept in a field, so the seek bar animates from the previous value to the new one
 * instead of jumping.
 */
package com.ralvilix.core.presentation.order.components

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter

class OrderDeliveryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    private var deliveryCalculatorView: View = layoutInflater.inflate(R.layout.view_order_delivery, this)
    private var mFreeDeliveryProgressPercentage = 0

    fun bindData(order: Order) {
        with(deliveryCalculatorView.findViewById<View>(R.id.freeDeliveryLayout)) {
            // Returning true consumes every touch, so the seek bar only displays progress and
            // cannot be dragged.
            findViewById<AppCompatSeekBar>(R.id.freeDeliveryProgress).setOnTouchListener { _, _ ->
                // Disable touch
                true
            }
        }

        // The warning is visible when at least one product in the order is out of stock, and
        // hidden otherwise.
        deliveryCalculatorView.findViewById<InfoView>(R.id.ivBasketStockWarning)
            .visibility = if (order.productList.any { it.stockType == StockType.OutOfStock }) VISIBLE else GONE

        // The animation runs only when progress has changed. The stored value starts at 0, so a
        // first bind with progress 0 leaves the bar unanimated.
        if (mFreeDeliveryProgressPercentage != order.deliveryProgress) {
            animateProgress(mFreeDeliveryProgressPercentage, order.deliveryProgress)
            mFreeDeliveryProgressPercentage = order.deliveryProgress
        }
        // A progress of -1 hides the whole free delivery block; any other value shows it.
        if (order.deliveryProgress == -1) {
            deliveryCalculatorView.findViewById<View>(R.id.freeDeliveryLayout).gone()
        } else {
            deliveryCalculatorView.findViewById<View>(R.id.freeDeliveryLayout).show()
        }
        deliveryCalculatorView.findViewById<TextView>(R.id.freeDeliverMsg).text = order.qualifiedMessage ?: "Free shipping"
        if (order.qualifiedMessage.isBlank()) {
            deliveryCalculatorView.findViewById<TextView>(R.id.freeDeliverMsg).gone()
        } else {
            deliveryCalculatorView.findViewById<TextView>(R.id.freeDeliverMsg).show()
        }

        // This sums selected quantities rather than product rows: quantities 2 and 3 give "5
        // items". Only totals above 1 take the plural suffix.
        var totalQuantityItem = 0
        order.productList.forEach {
            totalQuantityItem += it.quantitySelected
        }
        findViewById<TextView>(R.id.itemCount).apply {
            text = "$totalQuantityItem${if (totalQuantityItem > 1) " items" else " item"}"
        }
        findViewById<TextView>(R.id.orderTotal).apply {
            text = Formatter(context).getTotalPrice(order.orderTotal, true)
        }
    }

    private fun animateProgress(startProgress: Int, endProgress: Int) {
        val animator = ValueAnimator.ofInt(startProgress, endProgress)
        // A change of up to 34 in either direction takes 1000 ms, and larger changes take 2000 ms.
        // For example, 20 to 50 takes 1000 ms, while 0 to 100 takes 2000 ms.
        animator.duration = if (startProgress - endProgress in -34..34) 1000 else 2000
        animator.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            deliveryCalculatorView
                .findViewById<View>(R.id.freeDeliveryLayout)
                .findViewById<AppCompatSeekBar>(R.id.freeDeliveryProgress).progress = animatedValue
        }
        animator.start()
    }
}
