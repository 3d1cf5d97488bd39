/*
 * Shows paged Order items as list rows: it inflates the layout held in itemLayout for each new
 * holder, then on bind fills the row's text fields, tints a status badge and attaches a click
 * handler. Views are looked up by id on every bind. Background and text colours both come from the
 * lowercased orderStatus. A tap on a row passes its Order to the listener given to the
 * constructor.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.order.adapters.OrderDiffCallback
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.R

class OrderListAdapter(
    private val itemClickListener: ItemClickListener<Order>,
) :
    PagingDataAdapter<Order, ViewHolder>(diffCallback = OrderDiffCallback()) {

    /**
     * Read only in onCreateViewHolder, so a new value affects holders created afterwards; set it
     * before the list first lays out rows.
     */
    var itemLayout = R.layout.list_item_order_app

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
            return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for a paging placeholder position; such a row is left showing
        // whatever it was last bound to.
        getItem(position)?.let { order ->
            holder.itemView.findViewById<TextView>(R.id.orderNo)
                .text = order.orderNo.toString()
            holder.itemView.findViewById<TextView>(R.id.orderDate)
                .text = DateUtils.getDateFormatted(order.orderDate)


            holder.itemView.findViewById<TextView>(R.id.orderTotal).text =
                Formatter(holder.itemView.context).getTotalPrice(order.orderTotal)

            holder.itemView.findViewById<TextView>(R.id.shippedTo).text = order.shippedTo ?: ""

            // The R.string.items text is used as a format pattern whose placeholder receives the
            // product count, e.g. 3 for an order with three products.
            holder.itemView.findViewById<TextView>(R.id.itemCount).text =
                holder.itemView.context.resources.getString(R.string.items)
                    .format(order.productList.size)
            holder.itemView.findViewById<TextView>(R.id.status).text = order.orderStatus
            // Status badge: green for finished orders, red for cancelled, yellow otherwise
            holder.itemView.findViewById<TextView>(R.id.online).backgroundTintList =
                ContextCompat.getColorStateList(
                    holder.itemView.context,
                    when (order.orderStatus.toLowerCase()) {
                        "completed", "delivered" -> R.color.green_tru
                        "cancelled" -> R.color.red_tru
                        else -> R.color.yellow
                    }
                )

            // White text sits on the green or red badge for completed, delivered or cancelled
            // orders; any other status gets colorPrimaryDark on the yellow badge.
            holder.itemView.findViewById<TextView>(R.id.online).setTextColor(
                ContextCompat.getColorStateList(
                    holder.itemView.context,
                    when (order.orderStatus.toLowerCase()) {
                        "completed", "delivered", "cancelled" -> android.R.color.white
                        else -> R.color.colorPrimaryDark
                    }
                )
            )

            // Reset on every bind so a recycled row reports the order it currently shows, not one
            // it held before.
            holder.itemView.setOnClickListener {
                itemClickListener.onItemSelected(order)
            }

        }
    }


}
