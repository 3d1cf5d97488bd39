/*
 * Shows the address list held by the shared AccountViewModel and routes row clicks either to
 * making an address the default or to opening the address form. onViewCreated wires the views and
 * attaches the addressList observer, then asks the view model to load the list, so the result is
 * rendered when it arrives. An empty list hides the list and the add button and shows an error
 * view, whose action also opens a blank form.
 */
package com.ralvilix.digital.tru.fragment.account.address

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressClickType
import com.ralvilix.core.presentation.account.address.components.AddressListView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.ErrorView
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.utilities.openAddressForm
import com.google.android.material.button.MaterialButton

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddressBookFragment : FragmentWithAppBar(R.layout.fragment_address_book) {

  /**
   * sharedViewModel scopes the view model to the host activity, so this screen sees the same
   * address state as other screens in that activity.
   */
  private val accountViewModel: AccountViewModel by sharedViewModel()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setAppBarTitle(resources.getString(R.string.address_book))
    enableBackButton(true)
    initViews()
    subscribeData()
    // Requested only after subscribeData has attached the observer, so the loaded list reaches the
    // screen.
    accountViewModel.getAddressList()
  }

  private fun initViews() {
    // Each row click delivers an Address whose clickType tells onAddressSelected which action was
    // chosen.
    requireView().findViewById<AddressListView>(R.id.addressListView).build(::onAddressSelected)
    requireView().findViewById<MaterialButton>(R.id.addNewAddress).setOnClickListener(object : SingleClick() {
      override fun singleClick(view: View) {
        // Null means no existing address is passed to the form.
        onEditAddress(null)
      }
    })
    // The error view's action reuses openAddressForm, so from the empty state the user can still
    // add a first address.
    requireView().findViewById<ErrorView>(R.id.errorView).bindData(::openAddressForm)
  }

  private fun subscribeData() {
    accountViewModel.addressList.observe(viewLifecycleOwner) { addressList ->
      if (addressList.isNotEmpty()) {
        requireView().findViewById<AddressListView>(R.id.addressListView).submitList(addressList)
        requireView().findViewById<MaterialButton>(R.id.addNewAddress).show()
        requireView().findViewById<AddressListView>(R.id.addressListView).show()
        requireView().findViewById<ErrorView>(R.id.errorView).gone()
      } else {
        // The add button is hidden along with the list, leaving the error view's action as the
        // only way to open the form.
        requireView().findViewById<MaterialButton>(R.id.addNewAddress).gone()
        requireView().findViewById<AddressListView>(R.id.addressListView).gone()
        requireView().findViewById<ErrorView>(R.id.errorView).show()
      }
    }
  }

  private fun openAddressForm() = onEditAddress(null)

  private
  fun onAddressSelected(address: Address) {
    // Any other click type is ignored.
    when (address.clickType) {
      AddressClickType.MakeDefault -> makeAddressDefault(address)
      AddressClickType.Edit -> onEditAddress(address)
      else -> Unit
    }
  }

  private fun onEditAddress(address: Address?) = findNavController().openAddressForm(address)

  /**
   * Nothing is redrawn here; the screen changes only when addressList emits again.
   */
  private fun makeAddressDefault(address: Address) = accountViewModel.makeAddressDefault(address)
}
