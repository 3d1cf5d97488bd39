/*
 * Shows a bottom sheet with one selectable row per address and a button for adding a new address.
 * init inflates the layout, wires the button to onNewAddress and adds an AddressCheckoutItem for
 * each address. Each row forwards its selection to this dialog's onAddressSelected. Subclasses
 * supply both callbacks, and nothing here dismisses the sheet.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.content.Context
import android.widget.LinearLayout

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.Button
import com.google.android.material.bottomsheet.BottomSheetDialog

abstract class AddressChangeDialog(
  context: Context,
  private var addresses: List<Address>,
  private val addressId: String
) : BottomSheetDialog(context) {

  abstract fun onAddressSelected(
    address: Address
  )

  abstract fun onNewAddress()

  // Adds one row per address; the row matching addressId starts out checked.
  private fun populateOptions(simpleList: LinearLayout) {
    addresses.forEach {
      simpleList.addView(
          object :
              AddressCheckoutItem(context, it, it.id == addressId) {
            override fun onAddressSelected(address: Address) {
              this@AddressChangeDialog.onAddressSelected(address)
            }
          }
      )
    }
  }

  init {
    val view = layoutInflater.inflate(R.layout.bottom_sheet_address, null)
    view.findViewById<Button>(R.id.addNewAddressAtCheckout)
        .setOnClickListener { onNewAddress() }
    populateOptions(view.findViewById(R.id.simpleList))
    // Rows are built once here, so later changes to addresses do not update the sheet.
    setContentView(view)
  }
}
