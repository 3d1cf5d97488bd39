/*
 * Lets the user pick a saved home-delivery address or enter a new one during checkout, and pushes
 * the choice to the order view model as the HD fulfilment type. On view creation it tracks the
 * current order, wires the buttons, then subscribes to cities, areas, profile and address list,
 * requesting cities and the profile; a non-null profile then triggers the address-list fetch. A
 * non-empty list shows a saved address card, and an empty list shows the entry form. The `address`
 * field is the state every path shares: choosing, entering or clearing an address sets it, then
 * rebuilds the fulfilment type.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.account.contact.components.AddressDetailsFormView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.presentation.store.viewmodels.StoresViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonPrimaryAction
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.utilities.openListDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeDeliveryFragment : BaseFragment(R.layout.fragment_home_delivery) {
    private val accountViewModel: AccountViewModel by sharedViewModel()

    // The order view model is owned by the enclosing checkout screen, above the fulfilment step
    private val orderViewModel: OrderViewModel by sharedViewModel(from = {
        (requireParentFragment().parentFragment as NavHostFragment)
            .requireParentFragment() as CheckoutFragment
    })

    private val cityViewModel: StoresViewModel by sharedViewModel()
    /**
     * The chosen delivery address; null means form-entry mode. Because the address-list observer
     * prefers this value, a re-emitted list keeps the user's earlier choice instead of jumping
     * back to the default.
     */
    private var address: Address? = null

    /**
     * Latest order from the shared view model, read only by setFulfillmentType to carry shipment
     * id and shipping method over; until the order emits, both are sent as null.
     */
    private var order: Order? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orderViewModel.order.observe(viewLifecycleOwner) { order = it }
        initViews()
        subscribeData()
    }

    private fun initViews() {
        // Starts in form-entry mode; the address-list observer switches to the saved card once a
        // non-empty list arrives.
        requireView().findViewById<LinearLayout>(R.id.addNewAddressLayout).show()
        requireView().findViewById<LinearLayout>(R.id.savedAddress).gone()
        requireView().findViewById<TextView>(R.id.changeAddress).gone()

        requireView().findViewById<ButtonPrimaryAction>(R.id.btnSaveAddress).setOnClickListener {
            validateAddress()
        }

        requireView().findViewById<TextView>(R.id.changeAddress).setOnClickListener {

            // The picker dialog needs both a loaded profile and an address list; its preselected
            // entry is the current address, else the default one, else the first.
            if (accountViewModel.profile.value != null) {
                accountViewModel.addressList.value?.let { list ->
                    object : AddressChangeDialog(
                        requireContext(),
                        list,
                        (address ?: list.firstOrNull { it.isDefault } ?: list[0]).id ?: ""
                    ) {
                        override fun onNewAddress() {
                            newAddress()
                            dismiss()

                        }

                        override fun onAddressSelected(address: Address) {
                            onChangeAddress(address)
                            dismiss()

                        }
                    }.show()
                    // Returning here skips the newAddress fallback below, which runs only when
                    // there is no profile or no list value.
                    return@setOnClickListener
                }
            }
            // No profile or no saved addresses: fall back to entering a new one
            newAddress()
        }
    }

    /**
     * Stores the picked address, swaps the form for the saved card filled from it, then
     * republishes the fulfilment type with the new details.
     */
    private fun onChangeAddress(address: Address) {
        this.address = address

        requireView().findViewById<LinearLayout>(R.id.addNewAddressLayout).gone()

        requireView().findViewById<TextView>(R.id.addressLine1).text = address.addressLine1
        requireView().findViewById<TextView>(R.id.area).text = address.area.name
        requireView().findViewById<TextView>(R.id.city).text = address.area.city.name

        requireView().findViewById<LinearLayout>(R.id.savedAddress).show()
        requireView().findViewById<TextView>(R.id.changeAddress).show()
        setFulfillmentType()
    }

    fun newAddress() {
        requireView().findViewById<LinearLayout>(R.id.addNewAddressLayout).show()
        requireView().findViewById<LinearLayout>(R.id.savedAddress).gone()
        requireView().findViewById<TextView>(R.id.changeAddress).gone()
        // Clearing the address makes setFulfillmentType send null details and lets validateAddress
        // read the form instead of returning early.
        address = null
        setFulfillmentType()
    }

    private fun subscribeData() {
        cityViewModel.cities.observe(viewLifecycleOwner) {
            requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindCities(::openCityList)
        }

        cityViewModel.areas.observe(viewLifecycleOwner) {
            requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindAreas(::openAreaList)
        }
        // The result comes back through the cities observer above, which binds the city picker on
        // the form.
        cityViewModel.getAllCities(
            resources.getString(R.string.country),
            resources.getString(R.string.locale)
        )

        // A null profile is ignored; otherwise contact fields are prefilled and the address list
        // is requested, so the list is fetched from here only after a profile is present.
        accountViewModel.profile.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindContactData(it.contactDetails)
            accountViewModel.getAddressList()
        }
        accountViewModel.getProfile()
        accountViewModel.addressList.observe(viewLifecycleOwner) {
            when {
                it.isNotEmpty() -> {
                    requireView().findViewById<LinearLayout>(R.id.addNewAddressLayout).gone()
                    // Example: if the user already picked address B and the list re-emits after
                    // addAddress, B stays; with no pick, the default wins, else the first entry.
                    val address = (address ?: it.find { it.isDefault } ?: it[0])
                    this.address = address
                    requireView().findViewById<TextView>(R.id.addressLine1).text = address.addressLine1
                    requireView().findViewById<TextView>(R.id.area).text = address.area.name
                    requireView().findViewById<TextView>(R.id.city).text = address.area.city.name

                    requireView().findViewById<LinearLayout>(R.id.savedAddress).show()
                    requireView().findViewById<TextView>(R.id.changeAddress).show()
                    setFulfillmentType()
                }
                else -> {
                    requireView().findViewById<LinearLayout>(R.id.addNewAddressLayout).show()
                    requireView().findViewById<LinearLayout>(R.id.savedAddress).gone()
                    requireView().findViewById<TextView>(R.id.changeAddress).gone()
                }
            }

        }
    }

    /**
     * Loading areas for the city's code makes the areas observer rebind the area picker, and the
     * form shows the chosen city.
     */
    private fun onCitySelected(city: City) {
        cityViewModel.getAreas(city.code, resources.getString(R.string.locale))
        requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView).setCity(city)
    }

    private fun onAreaSelected(area: Area) {
        requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView).setArea(area)
    }

    private fun openCityList() {
        val cities = cityViewModel.cities.value ?: return
        val names = cities.map { it.name.toString() }

        findNavController().openListDialog(
            ListDialogModel(
                resources.getString(R.string.select_city),
                names
            )
        )

        // City and area lists share this request key, and a new listener replaces the earlier one,
        // so only the most recently opened list handles the result. The index refers to the cities
        // snapshot taken when the list opened. The listener goes on the fulfilment step, whose
        // fragment manager also holds the list dialog.
        requireParentFragment().setFragmentResultListener("list-request") { _, bundle ->
            val selected = bundle.getInt("list-result")
            // The index from the dialog is looked up in the cities list captured when the dialog
            // opened, not in the live value.
            val city = cities[selected]
            onCitySelected(city)
        }
    }

    private fun openAreaList() {
        val areas = cityViewModel.areas.value ?: return
        val names = areas.map { it.name.toString() }

        findNavController().openListDialog(
            ListDialogModel(
                resources.getString(R.string.select_area),
                names
            )
        )

        // Replaces the city listener registered under the same key, so the next result is read as
        // an area index.
        requireParentFragment().setFragmentResultListener("list-request") { _, bundle ->
            val selected = bundle.getInt("list-result")
            val area = areas[selected]
            onAreaSelected(area)
        }
    }

    private fun makeAddressDefault(address: Address) {
        accountViewModel.makeAddressDefault(address)
    }

    private fun validateAddress() {
        // A saved address with an id is already chosen, so nothing is read from the form; a null
        // address or one without an id falls through to validation.
        if (address?.id != null) return
        val validate = requireView().findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView).validateFields(null)

        // A null result from validateFields means the form did not pass, and nothing changes.
        validate ?: return

        address = validate
        validate.let { accountViewModel.updateLocalAddress(it) }

        // With a profile loaded, the entered address is also added to the account's address book.
        if (accountViewModel.profile.value != null) {
            addToAddressBook()
        }
        setFulfillmentType()
    }

    private fun addToAddressBook() {
        address?.let {
            // The flag is set on the same object held in `address`, so the stored selection is
            // marked default too.
            it.isDefault = true
            accountViewModel.addAddress(it)
        }
    }

    private fun setFulfillmentType() {
        // Details are the current address, or null in form mode; shipment id and shipping method
        // are copied from the order's selected fulfilment type, so an address change keeps them.
        val type = FulfillmentType.HD
        type.setDetails(address)
        type.setShipmentId(order?.selectedFulfillmentType?.shipmentId)
        type.setShippingMethod(order?.selectedFulfillmentType?.shippingMethod)
        orderViewModel.setFulfillmentType(type)
    }

}
