/*
 * Opens the preferences screen for a signed-in customer, flips both opt-in boxes, saves, and then
 * reads the customer record from the backend to see the new values. The boxes are filled
 * asynchronously, so the test waits for the e-mail box to turn checked before relying on either
 * box.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import com.google.android.material.checkbox.MaterialCheckBox
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** Preferences from My Account: the boxes show the customer's opt-ins, and the changed choice reaches the stand-in. */
class CommunicationPreferencesTest : AccountTest() {

    @Test
    fun preferencesAreSaved() {
        val activity = startApp()
        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")
        account.click(R.id.ivPreferences)
        val screen = activity.waitForScreen(CommunicationPreferencesFragment::class.java)
        val email = screen.requireView().findViewById<MaterialCheckBox>(R.id.cbEmailPreference)
        val sms = screen.requireView().findViewById<MaterialCheckBox>(R.id.cbSmsPreference)
        await("the opt-ins") { email.isChecked }
        assertEquals(false, sms.isChecked)

        // Each click toggles its box: e-mail goes from on to off and SMS from off to on, which is
        // what the two checks below expect.
        email.performClick()
        sms.performClick()
        screen.click(R.id.bSaveChanges)
        val success = awaitShownDialog<SuccessDialog>()
        assertEquals(false, customer().getBoolean("receiveEmailNotifications"))
        assertEquals(true, customer().getBoolean("receiveSMSNotifications"))
        success.dismiss()
        activity.waitForScreen(MyAccountFragment::class.java)
    }
}
