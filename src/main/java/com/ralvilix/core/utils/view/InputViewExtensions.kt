/*
 * Validation and card-number helpers for Material text fields. The getValid* and isValidEmail
 * functions run a check against the parent layout and return the trimmed text when it passes, or
 * null otherwise. initCardNumber watches typing to find a CardConfig from the leading digits,
 * shows the brand icon, caps the length and hands the config to a callback; getValidCardNumber
 * then needs that config to accept the number.
 */
package com.ralvilix.core.utils.view

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.model.user.CardConfig
import com.ralvilix.digital.core.util.CreditCardValidator
import com.ralvilix.digital.core.util.hasInput
import com.ralvilix.digital.core.util.hasValidEmailAddress
import com.ralvilix.digital.core.util.isValidMobileNumber
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun TextInputEditText.getValidInput(parent: TextInputLayout): String? {
    if (!this.hasInput(parent))
        return null
    return this.text.toString().trim()
}

fun TextInputEditText.getValidMobile(parent: TextInputLayout): String? {
    if (!this.isValidMobileNumber(parent))
        return null
    return this.text.toString().trim()
}

fun TextInputEditText.isValidEmail(parent: TextInputLayout): String? {
    if (!this.hasValidEmailAddress(parent))
        return null
    return this.text.toString().trim()
}


/**
 * Returns null, with an error on the layout and focus on the field, when the config is null or the
 * untrimmed text length is not in its numberLength; e.g. 15 digits against a config whose
 * numberLength holds only 16 fails.
 */
fun TextInputEditText.getValidCardNumber(
    parent: TextInputLayout,
    cardConfig: CardConfig?
): String? {
    if (!this.hasInput(parent))
        return null
    val invalidCardError = this.context.getString(R.string.error_invalid_card_number)
    if (cardConfig == null) {
        parent.error = invalidCardError
        this.requestFocus()
        return null
    }
    if (!cardConfig.numberLength.contains(text.toString().length)) {
        parent.error = invalidCardError
        this.requestFocus()
        return null
    }
    return this.text.toString().trim()
}

fun TextInputEditText.initCardNumber(cardIcon: ImageView, callback: (CardConfig?) -> Unit) {
    cardIcon.visibility = View.INVISIBLE
    this.addTextChangedListener(object : TextWatcher {
        // Keeps the match for this field across keystrokes; prefix is the whole text at the moment
        // the match was looked up.
        private var cardConfig: CardConfig? = null
        private var prefix = 0L

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Resets to the no-card state: length capped at 19, icon hidden, config cleared and
        // reported to the callback as null.
        private fun invalidCard() {
            this@initCardNumber.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(19)
            )
            cardIcon.visibility = View.INVISIBLE
            cardConfig = null
            callback(cardConfig)
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null)
                invalidCard()
            else if (s.toString().isBlank())
                invalidCard()
            else if (cardConfig == null && s.toString().length < 10) {

                // While no card matches and the text is under 10 characters, every change parses
                // the whole text and looks it up again, so typing 5, 55, 555 queries each time
                // until one returns a config.
                prefix = s.toString().toLong()
                cardConfig =
                    CreditCardValidator(this@initCardNumber.context).getValidCard(
                        prefix
                    )
                callback(cardConfig)
                if (cardConfig == null)
                    cardIcon.visibility = View.INVISIBLE
                else {
                    cardIcon.visibility = View.VISIBLE
                    cardIcon.setImageResource(
                        when (cardConfig!!.type) {
                            "Visa" -> R.drawable.visa
                            "Amex" -> R.drawable.amex
                            "Maestro" -> R.drawable.maestro
                            "MasterCard" -> R.drawable.mastercard
                            else -> R.drawable.visa // Default
                        }
                    )
                    // Once matched, input is limited to the config's maxLength and lookups stop
                    // until the text no longer starts with the matched prefix.
                    this@initCardNumber.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(cardConfig!!.maxLength)
                    )
                }
            } else if (!s.toString().startsWith(prefix.toString()))
                // Editing away the matched digits, e.g. prefix 4 but text now 51, resets the card;
                // appended digits keep the match.
                invalidCard()
        }
    }
    )
}
