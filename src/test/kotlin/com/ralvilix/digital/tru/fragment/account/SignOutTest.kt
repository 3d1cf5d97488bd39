package com.ralvilix.digital.tru.fragment.account

import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A signed-in customer signs out from My Account: after the confirmation, the tab shows sign-in for a guest session. */
class SignOutTest : AccountTest() {

    @Test
    fun signOutReturnsToSignInAsAGuest() {
        val activity = startApp()
        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")

        val signIn = activity.signOut(account)
        assertEquals(R.id.signInFragment, signIn.destination())
        assertEquals(false, signIn.onBackStack(R.id.myAccountFragment))
        val tokens = GlobalContext.get().koin.get<TokenManager>()
        await("a guest token") { tokens.getAuthToken().isNotEmpty() }
        assertEquals(SessionType.GUEST, tokens.getSessionType())
        // The stand-in sees a guest: the customer's account is closed to this token.
        assertFalse(backendGet("users/my-account/overview").optBoolean("success", false))
        settle()
        assertEquals(signIn, activity.currentScreen())
    }
}
