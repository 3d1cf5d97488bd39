/*
 * Drives the address book from My Account against the backend: it adds an address, edits it, makes
 * another address the default and deletes the new one. Add and edit use AddressFormDialog, and
 * city and area are chosen through a ListDialog. Every helper reads the shared activity field and
 * looks up the top fragment's view again on each call, so it sees the list as it is after a dialog
 * closes. The order of steps matters: the area is picked only after the first save is refused, and
 * deleting reaches its button through the edit form.
 */
package com.ralvilix.digital.tru.fragment.account.address

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.common.ConfirmationDialog
import com.ralvilix.digital.tru.fragment.common.ListDialog
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The address book from My Account: add (an address with no area is refused), edit, make default, delete. */
class AddressBookTest : SignedInTest() {

    /**
     * Set at the start of the test by signInToMyAccount, and read by every helper below, so
     * calling a helper before that throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: RootActivity

    /**
     * Each call resolves the address book again, so a view that has been refreshed or replaced is
     * never read stale.
     */
    private fun book() = activity.awaitTop<AddressBookFragment>().requireView()
    private fun list() = book().findViewById<RecyclerView>(R.id.addressListView)
    /**
     * One string per row in list order, taken from the contactAddress text, so an index found here
     * is the same position passed to item.
     */
    private fun rowTexts() = (0 until list().count).map { list().item(it).findViewById<TextView>(R.id.contactAddress).text.toString() }

    /** Opens the picker of [field] and chooses the entry [name] from the stand-in's list. */
    private fun pick(field: Int, name: String) {
        // The form dialog must be on top, or the !! throws; tapping the field opens the picker.
        activity.top<AddressFormDialog>()!!.requireView().findViewById<View>(field).performClick()
        val rows = activity.awaitTop<ListDialog>().requireView().findViewById<RecyclerView>(R.id.simpleListView)
        (0 until rows.count).map { rows.item(it) }.first { textsIn(it).contains(name) }.performClick()
        // The picker closing shows the choice was taken, before the caller reads the filled field.
        await("the choice") { activity.top<ListDialog>() == null }
    }

    @Test
    fun addEditMakeDefaultAndDeleteAnAddress() {
        activity = signInToMyAccount()
        activity.currentScreen()!!.requireView().findViewById<View>(R.id.ivAddressBook).performClick()
        // The customer starts with two saved addresses, and the later counts of 3 and then 2 are
        // measured from this.
        await("the two saved addresses") { list().count == 2 }

        // add: no area is refused, then city and area from the stand-in's lists
        tap(book().findViewById(R.id.addNewAddress))
        val form = activity.awaitTop<AddressFormDialog>().requireView()
        // The city field gets its click listener only once it can open its picker, so a tap before
        // that would open nothing.
        await("the city picker") { form.findViewById<TextInputEditText>(R.id.tieCity).hasOnClickListeners() }
        settle(1_000) // the profile the form is filled from, reloaded
        // the stand-in keeps the customer's mobile without its leading 0; the form takes 05XXXXXXXX
        form.findViewById<TextInputEditText>(R.id.tieMobileNumber).setText("0501234567")
        pick(R.id.tieCity, "Abu Dhabi")
        assertEquals("Abu Dhabi", form.findViewById<TextInputEditText>(R.id.tieCity).text.toString())
        form.findViewById<TextInputEditText>(R.id.tieAddress).setText("Yas Plaza, Villa 7")
        tap(form.findViewById(R.id.bSaveAddress))
        // The condition is true at once, so this wait only lets the save's reaction show before
        // the area error is read.
        await("refused") { true }
        // A refusal means both an error on the area field and the form still on top.
        assertNotNull(form.findViewById<TextInputLayout>(R.id.tilArea).error)
        assertNotNull(activity.top<AddressFormDialog>())
        // The area field is waited for on its own, because it becomes tappable separately from the
        // city field.
        await("the area picker") { form.findViewById<TextInputEditText>(R.id.tieArea).hasOnClickListeners() }
        pick(R.id.tieArea, "Yas Island")
        tap(form.findViewById(R.id.bSaveAddress))
        // Both conditions are needed, because the dialog can close before the list has reloaded
        // with its third row.
        await("the new address in the list") { activity.top<AddressFormDialog>() == null && list().count == 3 }
        // Matching both the street line and the area ties the row to this address; -1 fails the
        // next check, which prints every row text.
        val added = rowTexts().indexOfFirst { it.contains("Yas Plaza, Villa 7") && it.contains("Yas Island") }
        assert(added >= 0) { rowTexts().toString() }

        // edit
        list().item(added).findViewById<View>(R.id.bEditAddress).performClick()
        // Only the street line is changed; the count staying at 3 afterwards shows the edit
        // replaced the row instead of adding one.
        val edit = activity.awaitTop<AddressFormDialog>().requireView()
        edit.findViewById<TextInputEditText>(R.id.tieAddress).setText("Yas Plaza, Villa 9")
        tap(edit.findViewById(R.id.bSaveAddress))
        await("the edited address") { activity.top<AddressFormDialog>() == null && rowTexts().any { it.contains("Villa 9") } }
        assertEquals(3, list().count)

        // make default: the first seeded address
        val first = rowTexts().indexOfFirst { it.contains("Marina Heights") }
        // The index is found before the tap, and the list may reorder after the refresh, so the
        // check below looks the row up again.
        list().item(first).findViewById<View>(R.id.bMakeDefault).performClick()
        await("the default mark") {
            val i = rowTexts().indexOfFirst { it.contains("Marina Heights") }
            // This passes only when this row shows the mark and exactly one row does, so the
            // former default must have lost it.
            list().item(i).findViewById<View>(R.id.tvIsDefaultAddress).visibility == View.VISIBLE &&
                (0 until list().count).count { list().item(it).findViewById<View>(R.id.tvIsDefaultAddress).visibility == View.VISIBLE } == 1
        }

        // delete, after the confirmation
        list().item(rowTexts().indexOfFirst { it.contains("Villa 9") }).findViewById<View>(R.id.bEditAddress).performClick()
        // Deleting starts from the edit form and needs the confirmation's action button before
        // anything is removed.
        activity.awaitTop<AddressFormDialog>().requireView().findViewById<View>(R.id.bDeleteAddress).performClick()
        activity.awaitTop<ConfirmationDialog>().requireView().findViewById<View>(R.id.bAction).performClick()
        // Back to the two addresses the customer started with.
        await("the address gone") { activity.top<AddressFormDialog>() == null && list().count == 2 }
        assert(rowTexts().none { it.contains("Villa 9") })
    }
}
