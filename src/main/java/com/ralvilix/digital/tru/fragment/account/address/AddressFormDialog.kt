/*
 * Shows a dialog form for adding a new address or editing or deleting an existing one, depending
 * on whether an address arrives in the navigation arguments. The city and area pickers open a
 * shared list dialog and read back the chosen index as a fragment result. The signed-in profile
 * fills the contact fields. Save and delete requests go to a view model owned by this dialog. When
 * that view model emits an address list, the dialog closes and hands the list to the shared
 * account view model.
 */
package com.ralvilix.digital.tru.fragment.account.address

import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.presentation.account.contact.components.AddressDetailsFormView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.store.viewmodels.StoresViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openListDialog
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddressFormDialog : CustomDialogFragment() {

    /**
     * Shared account view model. It provides the profile and receives the updated address list
     * once a save or delete completes.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()

    /**
     * Same type as accountViewModel, but this instance belongs to this dialog. Add, edit and
     * delete requests, and their resulting address list, stay separate from the shared instance.
     */
    private val addressViewModel: AccountViewModel by viewModel()

    private val cityViewModel: StoresViewModel by sharedViewModel()

    /**
     * Dialog-owned store view model. Only its areas list is used, and that list is reloaded each
     * time a city is chosen.
     */
    private val areaViewModel: StoresViewModel by viewModel()

    private val args: AddressFormDialogArgs by navArgs()

    override val layoutResId: Int
        get() = R.layout.dialog_address_form
    /**
     * A null address argument means add mode. Any address means edit mode.
     */
    override val title: String
        get() = if (args.address == null) resources.getString(R.string.add_address)
        else resources.getString(R.string.edit_address)

    override val drawableResource: Int
        get() = R.drawable.ic_close

    override val isExpanded: Boolean
        get() = false

    override fun initView() {
        val bDeleteAddress = contentView.findViewById<MaterialButton>(R.id.bDeleteAddress)
        // The delete button starts hidden and is shown only in edit mode below.
        bDeleteAddress.gone()

        // Observers and the city and profile fetches start before any edit-mode binding.
        subscribeData()

        args.address?.let { address ->
            onCitySelected(address.area.city)
            contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindData(address)
            contentView.findViewById<MaterialButton>(R.id.bDeleteAddress).run {
                show()
                setOnClickListener {
                    val addressId = address.id
                    // An address with a null id has no delete action, so the click does nothing.
                    addressId?.let { id -> deleteAddress(id) }
                }
            }
        }

        contentView.findViewById<MaterialButton>(R.id.bSaveAddress).setOnClickListener(object :
            SingleClick() {
            override fun singleClick(v: View) {
                validateFields()
            }
        })
    }

    fun onCitySelected(city: City) {
        // Replaces areaViewModel.areas with the areas of the given city code, which openAreaList
        // reads.
        areaViewModel.getAreas(city.code, resources.getString(R.string.locale))
        contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
            .setCity(city)
    }

    fun onAreaSelected(area: Area) {
        contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
            .setArea(area)
    }

     fun openCityList() {
        // If the cities have not loaded yet, nothing opens.
        cityViewModel.cities.value?.let { cities ->
            findNavController().run {
                openListDialog(
                    ListDialogModel(
                        title = resources.getString(R.string.select_city),
                        list = cities.map { it.name.toString() }
                    )
                )
            }
            // The list dialog returns the index of the selected entry
            setFragmentResultListener("list-request") { _, bundle ->
                val selectedIndex = bundle.getInt("list-result")
                // The index selects from the list captured when the dialog opened. For example, 2
                // picks cities[2].
                onCitySelected(cities[selectedIndex])
            }
        }

    }

     fun openAreaList() {
        areaViewModel.areas.value?.let { areas ->
            findNavController().run {
                openListDialog(
                    ListDialogModel(
                        title = resources.getString(R.string.select_area),
                        list = areas.map { it.name.toString() }
                    )
                )
            }
            // Shares the "list-request" key with the city picker, so only the most recently opened
            // picker receives the result.
            setFragmentResultListener("list-request") { _, bundle ->
                val selectedIndex = bundle.getInt("list-result")
                onAreaSelected(areas[selectedIndex])
            }
        }
    }

    private fun subscribeData() {
        // The emitted list is ignored. It only wires the picker, and openCityList reads
        // cities.value again at click time.
        cityViewModel.cities.observe(viewLifecycleOwner) { cities ->
            contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindCities(::openCityList)
        }

        areaViewModel.areas.observe(viewLifecycleOwner) { areas ->
            contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .bindAreas(::openAreaList)
        }
        // Called after the observer is attached, so the loaded cities reach it.
        cityViewModel.getAllCities(resources.getString(R.string.country), resources.getString(R.string.locale))

        // A null profile leaves the form untouched. A non-null profile's contact details are bound
        // in both add and edit mode.
        accountViewModel.profile.observe(viewLifecycleOwner) { profile ->
            profile?.let {
                contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                    .bindContactData(
                        ContactDetails(
                            profile.contactDetails.firstName,
                            profile.contactDetails.lastName,
                            profile.contactDetails.email,
                            profile.contactDetails.phone
                        )
                    )
            }
            // New address: prefill the form with the profile's contact details
            if (args.address == null) profile?.let { profile ->
                contentView.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                    .bindData(
                        Address(
                            null,
                            ContactDetails(
                                profile.contactDetails.firstName,
                                profile.contactDetails.lastName,
                                profile.contactDetails.email,
                                profile.contactDetails.phone
                            ),
                            resources.getString(R.string.country),
                            Area("", null, City("", null)),
                            "",
                            "",
                            AddressType.Home,
                            "",
                            true
                        )
                    )
            }
        }
        accountViewModel.getProfile()
        // Any emission after an add, edit or delete closes this dialog first, then forwards the
        // list to the shared view model.
        addressViewModel.addressList.observe(viewLifecycleOwner) {
            findNavController().navigateUp()
            accountViewModel.setAddress(it)
        }
    }

    private fun validateFields() {
        // Passes the edited address's id, or null when adding, so the returned address carries the
        // id that decides add or edit.
        val address =
            view!!.findViewById<AddressDetailsFormView>(R.id.addressDetailsFormView)
                .validateFields(args.address?.id)

        // A null result sends no request.
        address?.let {
            // For example, adding gives a null id and calls addAddress. Editing an address with an
            // id calls editAddress.
            if (address.id == null) addressViewModel.addAddress(address)
            else addressViewModel.editAddress(address)
        }
    }

    fun deleteAddress(addressId: String) {
        findNavController().run {
            // The confirmation dialog reuses the Error model for its title and subtitle text.
            openConfirmationDialog(
                Error(
                    null,
                    -1,
                    resources.getString(R.string.confirm_delete_address),
                    resources.getString(R.string.confirm_delete_subtitle)
                )

            )
        }
        setFragmentResultListener("confirmation-request") { _, bundle ->
            if (bundle.getBoolean("confirmation-result")) {
                addressViewModel.deleteAddress(addressId)
            }
        }
    }

}
