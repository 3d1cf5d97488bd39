/*
 * Shows addresses as a list with one inflated row per item and reports taps to a single listener.
 * Each row has three tap targets: edit, make default and the whole row. Each one writes its kind
 * into the item's clickType before calling onItemSelected, so the listener reads that field to
 * tell the actions apart.
 */
package com.ralvilix.core.presentation.account.address.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressClickType
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.google.android.material.button.MaterialButton

class AddressListAdapter(
    private val itemClickListener: ItemClickListener<Address>,
) : ListAdapter<Address, ViewHolder>(AddressDiffCallback()) {

    /**
     * Read only in onCreateViewHolder, so a new value applies to rows inflated afterwards, not to
     * rows already created.
     */
    var itemLayout: Int = R.layout.list_item_address

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = getItem(position)
        holder.itemView.apply {
            // Safe calls make the name, number and default label optional in a custom layout. The
            // other views looked up here must exist, because a plain lookup that finds nothing
            // fails on use.
            findViewById<TextView>(R.id.tvContactName)?.text = address.contactName
            findViewById<TextView>(R.id.tvContactNumber)?.text = address.contactNumber
            findViewById<TextView>(R.id.contactAddress).text = address.oneLiner
            findViewById<TextView>(R.id.addressType).text = address.addressType.toString()
            // Both branches set visibility because a recycled row keeps the state of the last item
            // it showed.
            if (address.isDefault){
                findViewById<MaterialButton>(R.id.bMakeDefault).gone()
                findViewById<TextView>(R.id.tvIsDefaultAddress)?.show()
            } else {
                findViewById<MaterialButton>(R.id.bMakeDefault).show()
                findViewById<TextView>(R.id.tvIsDefaultAddress)?.gone()
            }
            findViewById<View>(R.id.bEditAddress).setOnClickListener {
                // Writes to the list item itself, so the value stays on that Address after the
                // callback returns.
                address.clickType = AddressClickType.Edit
                itemClickListener.onItemSelected(address)
            }
            findViewById<MaterialButton>(R.id.bMakeDefault).setOnClickListener {
                address.clickType = AddressClickType.MakeDefault
                itemClickListener.onItemSelected(address)
            }
            setOnClickListener {
                address.clickType = AddressClickType.Selected
                itemClickListener.onItemSelected(address)
            }
        }
    }

}
