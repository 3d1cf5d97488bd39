/*
 * Shows a paged list of orders, one row per Order, and passes a tapped row's Order to the click
 * listener given to the constructor. OrderDiffCallback lets the paging adapter work out which rows
 * changed between pages. onCreateViewHolder inflates itemLayout, and onBindViewHolder fills in the
 * order number, date, total, item count and status, and picks a status background.
 */
package com.ralvilix.core.presentation.order.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import kotlinx.android.synthetic.main.list_item_order.view.*
import java.util.Locale

class OrderListAdapter(private val itemClickListener: ItemClickListener<Order>) :
        PagingDataAdapter<Order, ViewHolder>(OrderDiffCallback()) {

    /**
     * Read on each onCreateViewHolder call, so a change only affects holders created afterwards;
     * the layout must contain the view ids bound below.
     */
    var itemLayout: Int = R.layout.list_item_order

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet, and the row is then left
        // as it was.
        getItem(position)?.let { with(holder.itemView) {
            orderNo.text = context.getString(R.string.orderNo) + it.orderNo
            orderDate.setValue(DateUtils.getDateFormatted(it.orderDate))
            orderTotal.setValue(Formatter(context).getTotalPrice(it.orderTotal))
            itemCount.setValue(it.productList.size.toString())
            orderStatus.text = it.orderStatus
            // Status is matched without regard to case under Locale.ROOT: "Completed" gets the
            // complete background, and "Pending" or any other text gets the progress background.
            orderStatus.background = ContextCompat.getDrawable(orderStatus.context,
                    when(it.orderStatus.lowercase(Locale.ROOT)) {
                        "completed" -> R.drawable.status_complete_bg
                        "cancelled" -> R.drawable.status_cancelled_bg
                        else -> R.drawable.status_progress_bg
                    }
            )

            // The listener is set again on each bind, so a recycled row reports the order bound to
            // it now.
            setOnClickListener { _ ->
                itemClickListener.onItemSelected(it)
            }
        } }
    }
}
