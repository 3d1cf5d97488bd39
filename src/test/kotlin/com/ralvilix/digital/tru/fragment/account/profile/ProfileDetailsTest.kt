/*
 * Edits the personal-details form for a signed-in customer, saves it, and checks the result in two
 * places: the customer record the backend holds and the profile in the activity-scoped
 * AccountViewModel. The salutation is picked in a ListDialog and the date in a DatePickerFragment.
 * Each returns its pick to the form, and the test waits for that before moving on.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import com.ralvilix.digital.tru.fragment.common.DatePickerFragment
import com.ralvilix.digital.tru.fragment.common.ListDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Personal details from My Account: salutation from the config's list, date of birth from the picker, names and mobile, saved to the stand-in. */
class ProfileDetailsTest : AccountTest() {

    @Test
    fun profileEditReachesTheStandIn() {
        val activity = startApp()
        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")
        account.click(R.id.ivPersonalDetails)
        val screen = activity.waitForScreen(ProfileDetailsFragment::class.java)
        // The salutation reading Ms marks that the loaded profile has been bound to the form.
        await("the profile") { screen.textOf(R.id.tieSalutation) == "Ms" }
        assertEquals("sara.ahmed@example.com", screen.textOf(R.id.tieEmail))
        assertEquals(listOf("12", "Apr", "1990"), listOf(R.id.tieDay, R.id.tieMonth, R.id.tieYear).map { screen.textOf(it) })

        screen.click(R.id.tieSalutation)
        val list = activity.waitForDialog(ListDialog::class.java).requireView().findViewById<RecyclerView>(R.id.simpleListView)
        // Waits until the list has all four entries and row 1 has a view holder, so the click
        // below lands on a laid-out row.
        await("the salutations") { list.adapter?.itemCount == 4 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The destination check confirms the dialog has closed and the form is current again.
        await("the salutation") { screen.textOf(R.id.tieSalutation) == "Mrs" && screen.destination() == R.id.profileDetailsFragment }

        // The date fields are SingleClicks, which drop taps in the clock's first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.click(R.id.tieYear)
        val picker = activity.waitForDialog(DatePickerFragment::class.java).dialog as DatePickerDialog
        assertEquals(1990, picker.datePicker.year)
        // DatePicker months count from zero, so month 5 is June, the sixth month; that is why the
        // stored value checked below carries 06 as its month.
        picker.updateDate(1991, 5, 20)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("the date of birth") { screen.textOf(R.id.tieYear) == "1991" }
        assertEquals("20", screen.textOf(R.id.tieDay))

        screen.type(R.id.tieFirstName, "Sarah")
        screen.type(R.id.tieMobileNumber, "0509876543")
        screen.click(R.id.bSaveChanges)
        val success = awaitShownDialog<SuccessDialog>()

        val saved = customer()
        assertEquals("Sarah", saved.getString("firstName"))
        assertEquals("Mrs", saved.getString("title"))
        // The prefix check allows the stored value to carry a time part after the day, and the
        // message shows the actual value if it fails.
        assertTrue(saved.getString("dateOfBirth"), saved.getString("dateOfBirth").startsWith("1991-06-20"))
        assertEquals("0509876543", saved.getJSONObject("mobileNumber").getString("number"))
        // The gender is never edited here, so the save must keep the value the customer already
        // had.
        assertEquals("Female", saved.getString("gender"))
        // The profile the other screens share keeps the opt-ins and the loyalty link it had.
        val shared = ViewModelProvider(activity).get(AccountViewModel::class.java).profile.value!!
        assertEquals("Sarah", shared.contactDetails.firstName)
        assertEquals(true, shared.enableEmail)
        assertEquals(false, shared.enableSMS)
        assertEquals(true, shared.isLoyaltyLinked)

        success.dismiss()
        // Dismissing the success dialog returns to My Account.
        activity.waitForScreen(MyAccountFragment::class.java)
    }
}
