/*
 * A form that edits a delivery address, made of a nested contact form, city and area fields, an
 * address line, a note and optional Home/Office radio buttons. bindData fills the form from an
 * existing Address. bindCities and bindAreas hand clicks on the city and area fields to the
 * caller, who returns the choice through setCity and setArea. Those setters keep the chosen City
 * and Area objects and also store each code in the field's tag. validateFields rebuilds an
 * Address: codes come from the tags and names from the stored objects, and it returns null as soon
 * as any required part is missing.
 */
package com.ralvilix.core.presentation.account.contact.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.hasInput
import com.google.android.material.textfield.TextInputEditText

class AddressDetailsFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Inflating with this view as root attaches the layout to this LinearLayout and returns it, so
     * mainView and this refer to the same view.
     */
    private val mainView: View = layoutInflater.inflate(R.layout.view_address_details_form, this)
    /**
     * Kept so an address can still carry contact details when the layout has no nested contact
     * form.
     */
    private var contactDetails: ContactDetails? = null
    private var area: Area? = null
    private var city: City? = null
    /**
     * Only bindData sets this, so a form that was never bound produces non-default addresses.
     */
    private var isDefaultAddress: Boolean = false

    fun bindData(address: Address) {
        contactDetails = address.contactDetails
        address.contactDetails?.let { details ->
            mainView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)?.bindData(details)
        }
        // setCity clears the area text, so setArea must run after it or the area field would end
        // up blank.
        setCity(address.area.city)
        setArea(address.area)
        mainView.findViewById<TextInputEditText>(R.id.tieAddress).setText(address.addressLine1)
        // The radio buttons are optional in the layout. Any type other than Office checks Home.
        if (findViewById<RadioButton>(R.id.rbOffice) != null) {
            when (address.addressType) {
                AddressType.Office -> findViewById<RadioButton>(R.id.rbOffice).isChecked = true
                else -> findViewById<RadioButton>(R.id.rbHome).isChecked = true
            }
        }
        mainView.findViewById<TextInputEditText>(R.id.tieNote).setText(address.note)
        isDefaultAddress = address.isDefault
    }

    fun bindCities(callback: () -> Unit) {
        mainView.findViewById<TextInputEditText>(R.id.tieCity).setOnClickListener { callback.invoke() }
    }

    fun bindAreas(callback: () -> Unit) {
        mainView.findViewById<TextInputEditText>(R.id.tieArea).setOnClickListener { callback.invoke() }
    }

    fun bindContactData(contactDetails: ContactDetails) {
        this.contactDetails = contactDetails
    }

    /**
     * The code goes into the tag because validateFields reads the city code from there, not from
     * the visible text.
     */
    fun setCity(city: City) {
        this.city = city
        mainView.findViewById<TextInputEditText>(R.id.tieCity).setText(city.name)
        mainView.findViewById<TextInputEditText>(R.id.tieCity).tag = city.code
        // The area text is cleared because an area chosen earlier belongs to the previous city.
        // The stored area and the area tag are left as they were.
        mainView?.findViewById<TextInputEditText>(R.id.tieArea)?.setText(String.empty)
    }

    fun setArea(area: Area) {
        this.area = area
        mainView.findViewById<TextInputEditText>(R.id.tieArea).setText(area.name)
        mainView.findViewById<TextInputEditText>(R.id.tieArea).tag = area.code
    }

    fun validateFields(addressId: String?): Address? {
        // When the nested form is present, its validation result replaces the stored details, and
        // a null result aborts with null. Otherwise the details from bindData or bindContactData
        // are used.
        contactDetails = if (mainView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView) != null) {
            mainView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView).validateFields()
                ?: return null
        } else {
            contactDetails
        }
        // Without radio buttons in the layout, every address is saved as Home.
        val addressType = if (findViewById<RadioButton>(R.id.rbOffice) != null) {
            if (findViewById<RadioButton>(R.id.rbOffice).isChecked) {
                AddressType.Office
            } else {
                AddressType.Home
            } ?: AddressType.Home
        } else {
            AddressType.Home
        }
        // Fields are checked in the order city, area, address line, and the first one that fails
        // returns null, so later fields are not checked.
        if (!findViewById<TextInputEditText>(R.id.tieCity).hasInput(findViewById(R.id.tilCity))) return null
        val cityCode = findViewById<TextInputEditText>(R.id.tieCity).tag.toString()

        if (!findViewById<TextInputEditText>(R.id.tieArea).hasInput(findViewById(R.id.tilArea))) return null
        val areaCode = findViewById<TextInputEditText>(R.id.tieArea).tag.toString()
        if (!findViewById<TextInputEditText>(R.id.tieAddress).hasInput(findViewById(R.id.tilAddress))) return null
        val addressLine = findViewById<TextInputEditText>(R.id.tieAddress).text.toString()
        // The note is optional and has no hasInput check. A null text becomes an empty note below.
        val addressNote = findViewById<TextInputEditText>(R.id.tieNote).text?.toString()

        // Example: city tag "C1" and area tag "A7" give Area(code "A7", name of the stored area,
        // City("C1", stored city name)). addressLine2 is always empty, and the country code comes
        // from a string resource.
        return Address(
            id = addressId,
            contactDetails = contactDetails,
            area = Area(
                code = areaCode,
                name = area?.name,
                city = City(cityCode, city?.name)
            ),
            addressLine1 = addressLine,
            addressLine2 = "",
            countryCode = resources.getString(R.string.country),
            addressType = addressType,
            note = addressNote ?: "",
            isDefault = isDefaultAddress
        )
    }
}
