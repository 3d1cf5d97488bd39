/*
 * Extension functions check a TextInputEditText's text and report the result on its
 * TextInputLayout. Every check goes through error, which sets or clears the message and moves
 * focus to a failing field.
 */
package com.ralvilix.digital.core.util

import android.util.Patterns
import com.ralvilix.digital.core.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

fun TextInputEditText.error(parent: TextInputLayout, message: String?) {
    parent.error = message
    // Clearing the error also drops focus, so a valid field does not keep the cursor.
    if (message == null)
        clearFocus()
    else
        requestFocus()
}

fun TextInputEditText.hasInput(parent: TextInputLayout): Boolean {
    return if (text.isNullOrBlank()) {
        error(parent, resources.getString(R.string.error_mandatory_field))
        false
    } else {
        error(parent, null)
        true
    }
}



fun TextInputEditText.hasValidEmailAddress(parent: TextInputLayout): Boolean {
    // Blank text gets the format message, not the mandatory-field message.
    return if (!text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text.toString()).matches()) {
        error(parent, null)
        true
    } else {
        error(parent, resources.getString(R.string.error_email_format))
        false
    }
}

fun TextInputEditText.isValidMobileNumber(parent: TextInputLayout): Boolean {
    if (hasInput(parent)) {
        val m = text.toString().trim()
        when {
            m.startsWith(resources.getString(R.string.requirement_mobile_extension)) -> {
                // The length is measured on the trimmed text, with the required prefix included.
                return if (m.length == resources.getInteger(R.integer.requirement_mobile_length)) {
                    error(parent, null)
                    true
                } else {
                    error(parent, resources.getString(R.string.error_mobile_length))
                    false
                }
            }
            else -> {
                error(parent, resources.getString(R.string.error_mobile_extension))
                return false
            }
        }
    }
    // Reached when hasInput failed; its mandatory-field error stays shown.
    return false
}
