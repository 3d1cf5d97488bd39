/*
 * Wires a password field to a checklist of rule rows. build attaches a watcher that reruns
 * PasswordValidator.checkPassword on every edit and recolours the rows. validPassword runs the
 * same check on demand and returns the text, or sets the layout's error. Both paths share the
 * field and layout references stored by build and the rule-to-row map filled once in init. Until
 * build runs, validPassword reads an empty password and has no layout to mark.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.login.PasswordValidator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A checklist of the password rules under a password field; each rule turns green while the typed
 * password meets it.
 */
class PasswordValidatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Rule id (PasswordValidator.REQ_*) to the row that shows it.
     */
    private val rules: Map<Int, TextView>

    private var passwordField: TextInputEditText? = null
    private var passwordLayout: TextInputLayout? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_password_validator, this)
        // The keys are the rule ids that checkPassword reports; validPassword accepts a password
        // only when its result holds all five.
        rules = mapOf(
            PasswordValidator.REQ_MIN to findViewById(R.id.reqMinLength),
            PasswordValidator.REQ_UPPER to findViewById(R.id.reqUpperCase),
            PasswordValidator.REQ_LOWER to findViewById(R.id.reqLowerCase),
            PasswordValidator.REQ_NUM to findViewById(R.id.reqNumber),
            PasswordValidator.REQ_SPECIAL_CHARACTERS to findViewById(R.id.reqSpecialCharacter)
        )
        // Starts with every row in the secondary colour, as for a password that meets no rule.
        showMetRules(emptyList())
    }

    fun build(passwordField: TextInputEditText, passwordLayout: TextInputLayout) {
        this.passwordField = passwordField
        this.passwordLayout = passwordLayout
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit clears any error that validPassword set earlier.
                passwordLayout.error = null
                showMetRules(PasswordValidator.checkPassword(context, s?.toString().orEmpty()))
            }
        })
    }

    /**
     * The typed password when it meets every rule; otherwise null, and the field shows an error.
     */
    val validPassword: String?
        get() {
            val password = passwordField?.text?.toString().orEmpty()
            val met = PasswordValidator.checkPassword(context, password)
            showMetRules(met)
            // Extra ids in the met list don't matter, and a single missing key fails; e.g. a
            // result with four of the five ids returns null.
            return if (met.containsAll(rules.keys)) {
                password
            } else {
                passwordLayout?.error = resources.getString(R.string.error_password_rules)
                null
            }
        }

    private fun showMetRules(met: List<Int>) {
        // Rules in the met list get statusActive and the rest get textColorSecondary, so a row
        // turns back grey when an edit breaks its rule.
        rules.forEach { (rule, row) ->
            row.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (rule in met) R.color.statusActive else R.color.textColorSecondary
                )
            )
        }
    }
}
