/*
 * An end-to-end address book check through repositories taken from the test app's container. It
 * opens a guest session, signs in, then adds an address, makes it the default and deletes it,
 * reading the list after each step. Counts are taken relative to the list read first, so addresses
 * already on the account do not break it.
 */
package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.address.AddressRepository
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A signed-in customer adds an address, makes it the default and deletes it. */
class AddressBookTest : AppTest() {

    @Test
    fun addMakeDefaultDelete() = runBlocking {
        val auth = appGet<AuthRepository>()
        auth.createGuestSession(SessionType.GUEST).value()
        auth.createUserSession(SessionType.USER, "sara.ahmed@example.com", "Toys4Sara!").value()
        val addresses = appGet<AddressRepository>()
        // orEmpty and filterNotNull turn a null list or null entries into nothing, so before is a
        // plain list of addresses.
        val before = addresses.getAddressList().value().orEmpty().filterNotNull()

        // The address is sent with no id; the returned address carries the id it was saved under,
        // and !! fails the test if nothing came back.
        val added = addresses.addAddress(
            Address(
                id = null,
                contactDetails = ContactDetails("Sara", "Ahmed", "sara.ahmed@example.com", Phone("05", "0501234567")),
                countryCode = "AE",
                area = Area("DXB-MRN", "Dubai Marina", City("DXB", "Dubai")),
                addressLine1 = "Marina Gate 1, Apt 1204",
                addressLine2 = "",
                addressType = AddressType.Home,
                note = "",
                isDefault = false,
            )
        ).value()!!
        assertEquals(before.size + 1, addresses.getAddressList().value().orEmpty().size)

        addresses.editAddress(added.copy(isDefault = true)).value()
        val list = addresses.getAddressList().value().orEmpty().filterNotNull()
        assertTrue(list.single { it.id == added.id }.isDefault)
        // Making this address the default must clear the flag on every other address, leaving
        // exactly one.
        assertEquals(1, list.count { it.isDefault })

        addresses.deleteAddress(added.id!!).value()
        assertFalse(addresses.getAddressList().value().orEmpty().any { it?.id == added.id })
    }
}
