/*
 * Builds one address row for checkout: it inflates the row layout into itself, fills in the
 * address line, area name and city name, and sets the radio button's starting state. Subclasses
 * receive the address through onAddressSelected, which fires only when the button turns checked,
 * never when it turns unchecked.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.digital.tru.R

abstract class AddressCheckoutItem(
  context: Context,
  address: Address,
  isSelected: Boolean
) : LinearLayout(context) {
  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    // With this as the root, the layout is attached to this view, and view is this same
    // LinearLayout.
    val view = inflater.inflate(R.layout.item_address_checkout, this)
    findViewById<TextView>(R.id.addressLine1).text = address.addressLine1
    findViewById<TextView>(R.id.area).text = address.area.name
    findViewById<TextView>(R.id.city).text = address.area.city.name
    // The checked state is set before the listener is attached, so a row that starts selected does
    // not report a selection.
    view.findViewById<RadioButton>(R.id.selectedBox).isChecked = isSelected
    view.findViewById<RadioButton>(R.id.selectedBox).setOnCheckedChangeListener { buttonView, isChecked ->
      if (isChecked) {
        onAddressSelected(address)
      }
    }
    // Tapping anywhere on the row acts like tapping the radio button.
    view.findViewById<LinearLayout>(R.id.addressViewInCheckout).setOnClickListener {
      // Clicking a RadioButton that is already checked leaves it checked, so no change event fires
      // and the callback is not repeated.
      view.findViewById<RadioButton>(R.id.selectedBox).performClick()
    }
  }

  abstract fun onAddressSelected(
    address: Address
  )
}
