package com.ralvilix.digital.tru.shipping.adapter

import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.data.order.model.ShippingProductsModel
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CounterEditText

/**
 * The order's products grouped by shipment: one row per shipment with its seller, delivery days,
 * products and, while notes are shown, a note field. Notes typed in a row are kept on its
 * ShippingProductsModel, so getOrderNotesWithShipmentId returns them for saving.
 */
class ShippingOrderProductsAdapter(
    private val shipments: List<ShippingProductsModel>,
    showNotes: Boolean = false
) : RecyclerView.Adapter<ShippingOrderProductsAdapter.ShipmentViewHolder>() {

    private var isOrderNotesVisible = showNotes

    class ShipmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvShipmentCount: TextView = itemView.findViewById(R.id.tvShipmentCount)
        val tvShippedBy: TextView = itemView.findViewById(R.id.tvShippedBy)
        val tvDeliveryDays: TextView = itemView.findViewById(R.id.tvDeliveryDays)
        val rvShipmentProducts: RecyclerView = itemView.findViewById(R.id.rvShipmentProducts)
        val orderNoteView: CounterEditText = itemView.findViewById(R.id.orderNoteView)

        /**
         * The watcher of the shipment bound last, removed before the row is bound again so a
         * recycled row never writes into another shipment's note.
         */
        var noteWatcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_shipping_products, parent, false)
        return ShipmentViewHolder(view).apply {
            rvShipmentProducts.layoutManager = LinearLayoutManager(parent.context)
            rvShipmentProducts.setHasFixedSize(false)
        }
    }

    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        val shipment = shipments[position]
        val context = holder.itemView.context

        holder.tvShipmentCount.text =
            context.getString(R.string.shipment_count, position + 1, itemCount)

        shipment.sellerName?.let {
            holder.tvShippedBy.text = context.getString(R.string.shipped_by, it)
            holder.tvShippedBy.show()
        } ?: holder.tvShippedBy.gone()

        val minDays = shipment.minNoOfDaysToDeliver
        val maxDays = shipment.maxNoOfDaysToDeliver
        if (minDays != null && maxDays != null) {
            holder.tvDeliveryDays.text = context.getString(R.string.delivery_in_days, minDays, maxDays)
            holder.tvDeliveryDays.show()
        } else {
            holder.tvDeliveryDays.gone()
        }

        // A fresh nested adapter per bind, so a recycled row never keeps another shipment's products.
        holder.rvShipmentProducts.adapter = OrderProductsAdapter().apply {
            submitList(shipment.productsList.orEmpty())
        }

        val noteEdit = holder.orderNoteView.getEditText()
        holder.noteWatcher?.let { noteEdit.removeTextChangedListener(it) }
        noteEdit.setText(shipment.orderNote.orEmpty())
        holder.noteWatcher = noteEdit.doAfterTextChanged { shipment.orderNote = it?.toString() }

        if (isOrderNotesVisible) holder.orderNoteView.show() else holder.orderNoteView.gone()
    }

    override fun getItemCount() = shipments.size

    /**
     * Each shipment's note under its shipment id; shipments without an id are left out, and a
     * shipment without a note sends an empty one.
     */
    fun getOrderNotesWithShipmentId(): Map<String, String> =
        shipments.mapNotNull { shipment ->
            shipment.shipmentId?.let { it to shipment.orderNote.orEmpty() }
        }.toMap()

    /**
     * Shows or hides the note fields of every row; the notes typed so far are kept.
     */
    fun updateOrderNotesVisibility(isVisible: Boolean) {
        isOrderNotesVisible = isVisible
        notifyDataSetChanged()
    }
}
