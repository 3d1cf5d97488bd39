/*
 * Getters that reach the views of the profile details layout from a Fragment by id. Every call
 * uses requireView(), throwing IllegalStateException while the fragment has no view, and searches
 * the view tree anew. tieDay, tieMonth and tieYear are three separate fields, so callers assemble
 * any combined value themselves.
 */
package kotlinx.android.synthetic.main.fragment_profile_details

import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.account.contact.components.ContactDetailsFormView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_profile_details that ProfileDetailsFragment uses, looked up in the
 * fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.bSaveChanges: MaterialButton
    get() = requireView().findViewById(R.id.bSaveChanges)

/**
 * Only the salutation has its TextInputLayout here; the day, month and year fields come without
 * one.
 */
val Fragment.tieSalutation: TextInputEditText
    get() = requireView().findViewById(R.id.tieSalutation)

val Fragment.tilSalutation: TextInputLayout
    get() = requireView().findViewById(R.id.tilSalutation)

val Fragment.tieDay: TextInputEditText
    get() = requireView().findViewById(R.id.tieDay)

val Fragment.tieMonth: TextInputEditText
    get() = requireView().findViewById(R.id.tieMonth)

val Fragment.tieYear: TextInputEditText
    get() = requireView().findViewById(R.id.tieYear)

val Fragment.contactDetailsFormView: ContactDetailsFormView
    get() = requireView().findViewById(R.id.contactDetailsFormView)

val Fragment.rbMale: RadioButton
    get() = requireView().findViewById(R.id.rbMale)

val Fragment.rbFemale: RadioButton
    get() = requireView().findViewById(R.id.rbFemale)
