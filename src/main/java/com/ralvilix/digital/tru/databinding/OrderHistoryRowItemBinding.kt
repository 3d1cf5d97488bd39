/*
 * Gives typed access to one shipment row: inflate builds order_history_row_item and calls bind,
 * which casts the root to LinearLayout and looks up eight child views by id, from the shipment
 * number and count texts to the products list and the track and invoice buttons.
 */
package com.ralvilix.digital.tru.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.digital.tru.R

/**
 * View binding of layout order_history_row_item: one shipment of an order.
 */
class OrderHistoryRowItemBinding private constructor(
    val root: LinearLayout,
    val shipmentNoTv: TextView,
    val tvCount: TextView,
    val hd: TextView,
    val shipped: TextView,
    val basketItemsList: RecyclerView,
    val itemTotalCost: OrderRowView,
    val trackShipmentBtn: MaterialButton,
    val viewInvoiceBtn: MaterialButton
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderHistoryRowItemBinding {
            // Inflating without attaching still gives the root the parent's layout params; the
            // view is added only when attachToParent is true and a parent exists.
            val root = inflater.inflate(R.layout.order_history_row_item, parent, false)
            if (attachToParent) {
                parent?.addView(root)
            }
            return bind(root)
        }

        /**
         * Arguments follow the constructor order, so a new field needs its lookup at the same
         * position.
         */
        fun bind(view: View): OrderHistoryRowItemBinding =
            OrderHistoryRowItemBinding(
                view as LinearLayout,
                view.findViewById(R.id.shipment_no_tv),
                view.findViewById(R.id.tv_count),
                view.findViewById(R.id.hd),
                view.findViewById(R.id.shipped),
                view.findViewById(R.id.basket_items_list),
                view.findViewById(R.id.item_total_cost),
                view.findViewById(R.id.track_shipment_btn),
                view.findViewById(R.id.view_invoice_btn)
            )
    }
}
