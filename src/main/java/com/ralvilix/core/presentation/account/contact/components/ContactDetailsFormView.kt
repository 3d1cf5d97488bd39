/*
 * A custom LinearLayout that inflates a contact form into itself, fills it from a ContactDetails,
 * and builds a new ContactDetails back from the user's input. bindData stores the local mobile
 * number in existingMobileNumber. disabledPhoneNumber and hideEmail set flags that validateFields
 * reads, so they need to be called before validating. validateFields returns null as soon as a
 * required field fails.
 */
package com.ralvilix.core.presentation.account.contact.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.getValidMobile
import com.ralvilix.core.utils.view.isValidEmail
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.view.BlueTooltipView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ContactDetailsFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Inflating with this as root attaches the layout to this view, so mainView and this find the
     * same children.
     */
    private val mainView= layoutInflater.inflate(
        R.layout.view_contact_details_form, this)
    /**
     * Local number from the last bindData, with the prefix removed; validateFields falls back to
     * it when no valid mobile is entered.
     */
    private var existingMobileNumber: String? = null
    private var isPhoneDisabled = false
    private var isEmailDisabled = false

    fun bindData(contactDetails: ContactDetails, showPhone: Boolean = true) {
        mainView.findViewById<TextInputEditText>(R.id.tieFirstName).setText(contactDetails.firstName)
        mainView.findViewById<TextInputEditText>(R.id.tieLastName).setText(contactDetails.lastName)
        mainView.findViewById<TextInputEditText>(R.id.tieEmail).setText(contactDetails.email)
        mainView.findViewById<TextInputLayout>(R.id.tilMobileNumber).setEndIconActivated(true)
        mainView.findViewById<TextInputLayout>(R.id.tilMobileNumber).setEndIconOnClickListener {
            showBlueReward(it)
        }
        // Strip the dialling prefix so only the local number is shown
        existingMobileNumber = contactDetails.phone?.number?.let {
            // replace removes every occurrence of the extension, not only a leading one: with
            // extension "P", "P123" becomes "123".
            it.replace(this.resources.getString(R.string.mobile_extension), "")
        }
        // When the contact has no phone number, the mobile field keeps whatever text it already
        // had.
        existingMobileNumber?.let {
            mainView.findViewById<TextInputEditText>(R.id.tieMobileNumber).setText(existingMobileNumber) }
    }

    private fun showBlueReward(anchor: View?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view: View = inflater.inflate(R.layout.popup_blue, null)
        // The content set here is replaced by the inflated popup view below.
        val popup = PopupWindow(this)
        popup.setFocusable(true)
        // Full width with wrapped height, so the popup spans the form beneath the tapped icon.
        popup.width= ViewGroup.LayoutParams.MATCH_PARENT
        popup.height= ViewGroup.LayoutParams.WRAP_CONTENT
        popup.contentView =(view);

        popup.showAsDropDown(anchor);
    }

    /**
     * Sets the flag that stops validateFields from requiring a mobile number, and hides both the
     * mobile field and the tooltip.
     */
    fun disabledPhoneNumber() {
        isPhoneDisabled = true
        mainView.findViewById<TextInputLayout>(R.id.tilMobileNumber).isEnabled = false
        mainView.findViewById<TextInputLayout>(R.id.tilMobileNumber).gone()
        mainView.findViewById<BlueTooltipView>(R.id.blueRewards).gone()
        
    }

    fun validateFields(): ContactDetails? {

        val firstName = findViewById<TextInputEditText>(R.id.tieFirstName).getValidInput(findViewById(R.id.tilFirstName)) ?: return null

        val lastName = findViewById<TextInputEditText>(R.id.tieLastName).getValidInput(findViewById(R.id.tilLastName)) ?: return null

        // Email and mobile are validated even when disabled; the flags below only decide whether a
        // null result rejects the form.
        val email = findViewById<TextInputEditText>(R.id.tieEmail).isValidEmail(findViewById(R.id.tilEmail))

        val mobileNumber = findViewById<TextInputEditText>(R.id.tieMobileNumber).getValidMobile(findViewById(R.id.tilMobileNumber))

        // Phone and email are only required while their fields are active
        if (!isPhoneDisabled && mobileNumber == null) return null
        if (!isEmailDisabled && email == null) return null
        // Example: with the phone disabled and nothing valid entered, the Phone gets the extension
        // plus the local number stored by bindData.
        return ContactDetails(firstName, lastName, email,
            Phone(this.resources.getString(R.string.mobile_extension), mobileNumber ?: existingMobileNumber))

    }

    /**
     * Unlike hideEmail, this leaves isEmailDisabled false, so validateFields still needs a valid
     * email.
     */
    fun disableEmail() {
        mainView.findViewById<TextInputEditText>(R.id.tieEmail).isEnabled = false
        mainView.findViewById<TextInputLayout>(R.id.tilEmail).isEnabled = false
    }
    fun hideEmail() {
        isEmailDisabled = true
        mainView.findViewById<TextInputEditText>(R.id.tieEmail).isEnabled = false
        mainView.findViewById<TextInputLayout>(R.id.tilEmail).gone()
    }
}
