/*
 * Robolectric tests for the form helpers on TextInputEditText, each run against a real
 * TextInputLayout so the error it sets can be read back. The email, mobile and required-input
 * checks return a result and set the layout's error when they refuse. The card tests check how
 * CardConfig expands length and prefix rules, and how getValidCardNumber uses them.
 */
package com.ralvilix.digital.core.util

import android.app.Application
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.utils.view.getValidCardNumber
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.model.user.CardConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The form rules that sign-up, sign-in, addresses, contact details and the card form rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FormValidationTest {
    private lateinit var layout: TextInputLayout
    private lateinit var edit: TextInputEditText

    @Before
    fun setUp() {
        // Material text fields need a Material theme, so the application context is wrapped in
        // one.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        layout = TextInputLayout(context)
        edit = TextInputEditText(context)
        // Adding the field makes it the layout's edit text, as it would be in an inflated form.
        layout.addView(edit)
    }

    /**
     * Error texts are read from resources, so the assertions follow the strings the app ships.
     */
    private fun string(id: Int) = edit.resources.getString(id)

    @Test
    fun emailMustMatchTheAddressPattern() {
        edit.setText("someone@example.com")
        assertTrue(edit.hasValidEmailAddress(layout))
        assertNull(layout.error)

        edit.setText("someone@")
        assertFalse(edit.hasValidEmailAddress(layout))
        assertEquals(string(R.string.error_email_format), layout.error)

        edit.setText("   ")
        assertFalse(edit.hasValidEmailAddress(layout))
    }

    @Test
    fun mobileNeedsTheExtensionAndTheExactLength() {
        val extension = string(R.string.requirement_mobile_extension)
        val length = edit.resources.getInteger(R.integer.requirement_mobile_length)

        // The extension followed by 1s up to exactly the required length; one digit more, below,
        // gives the length error.
        edit.setText(extension.padEnd(length, '1'))
        assertTrue(edit.isValidMobileNumber(layout))

        edit.setText(extension.padEnd(length + 1, '1'))
        assertFalse(edit.isValidMobileNumber(layout))
        assertEquals(string(R.string.error_mobile_length), layout.error)

        edit.setText("9".padEnd(length, '1'))
        assertFalse(edit.isValidMobileNumber(layout))
        assertEquals(string(R.string.error_mobile_extension), layout.error)

        // An empty field reports the mandatory-field error, not the length or extension error.
        edit.setText("")
        assertFalse(edit.isValidMobileNumber(layout))
        assertEquals(string(R.string.error_mandatory_field), layout.error)
    }

    @Test
    fun requiredInputIsTrimmedAndBlankIsRefused() {
        edit.setText("  Dubai Mall  ")
        assertEquals("Dubai Mall", edit.getValidInput(layout))

        edit.setText(" \t ")
        assertNull(edit.getValidInput(layout))
        assertEquals(string(R.string.error_mandatory_field), layout.error)
    }

    @Test
    fun cardNumberLengthMustBeOneTheCardAllows() {
        val visa = CardConfig(CardSpec("Visa", "Visa", arrayListOf("13", "16"), arrayListOf("4")))
        // maxLength is the largest allowed length: 16, out of 13 and 16.
        assertEquals(16, visa.maxLength)

        edit.setText("4111111111111111")
        assertEquals("4111111111111111", edit.getValidCardNumber(layout, visa))

        // Fourteen digits match neither 13 nor 16, so the number is refused.
        edit.setText("41111111111111")
        assertNull(edit.getValidCardNumber(layout, visa))
        assertEquals(string(R.string.error_invalid_card_number), layout.error)

        edit.setText("4111111111111111")
        // With no card config, even a number that passed above is refused.
        assertNull(edit.getValidCardNumber(layout, null))
    }

    @Test
    fun cardRulesExpandLengthAndPrefixRanges() {
        val card = CardConfig(CardSpec("MasterCard", "MasterCard", arrayListOf("12-14", "19"), arrayListOf("51-55", "2221")))
        // The range 12-14 expands to 12, 13 and 14, and 19 stays single, so maxLength is 19; a
        // lone prefix such as 2221 becomes a range from itself to itself.
        assertEquals(listOf(12, 13, 14, 19), card.numberLength)
        assertEquals(19, card.maxLength)
        assertEquals(listOf(51L to 55L, 2221L to 2221L), card.prefixRange.map { it.start to it.end })
    }
}
