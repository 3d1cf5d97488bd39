package com.ralvilix.digital.tru.fragment.account

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.common.components.ErrorView
import com.ralvilix.digital.tru.fragment.common.ConfirmationDialog
import com.ralvilix.digital.tru.R
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.fragment.account.login.SignInFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers
import com.ralvilix.testing.AppTest
import org.json.JSONObject
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Steps shared by the account tab's tests: the tab, the sign-in form, dialogs over the tab, the stand-in's view of the customer. */
abstract class AccountTest : AppTest() {

    /**
     * The progress overlay's star animation restarts itself without end; with frames firing as soon
     * as they are asked for, one idle() of the main looper would never return. Frames are drawn as
     * the clock moves instead, which [await] does.
     */
    @Before
    fun drawFramesAsTheClockMoves() {
        ShadowChoreographer.setPaused(true)
    }

    /** Starts the app as the launcher does and waits, as [await] does, for the main screen. */
    protected fun startApp(): RootActivity {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        await("the main screen") { activity.getNavHostChildFragment() is MainFragment }
        return activity
    }

    /** Lets the app's clock run on in steps, with its background calls to the stand-in, until [done] holds. */
    protected fun await(what: String, done: () -> Boolean) = CheckoutHelpers.await(what, 60_000, done)

    protected fun RootActivity.openAccountTab() {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_account
    }

    protected fun <T : Fragment> RootActivity.waitForScreen(type: Class<T>): T {
        await(type.simpleName) { type.isInstance(currentScreen()) && currentScreen()!!.view != null }
        return type.cast(currentScreen())
    }

    /** The dialog of type [T] shown over the account tab, once its content is there. */
    protected fun <T : Fragment> RootActivity.waitForDialog(type: Class<T>): T {
        var dialog: T? = null
        await(type.simpleName) {
            dialog = currentScreen()?.parentFragmentManager?.fragments?.filterIsInstance(type)?.firstOrNull { it.isResumed }
            dialog != null
        }
        return dialog!!
    }

    /** Runs the main looper a little longer, for anything still on its way. */
    protected fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    protected fun Fragment.onBackStack(id: Int) = runCatching { findNavController().getBackStackEntry(id) }.isSuccess

    protected fun Fragment.type(id: Int, text: String) = requireView().findViewById<TextInputEditText>(id).setText(text)
    protected fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    protected fun Fragment.textOf(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    protected fun Fragment.destination() = findNavController().currentDestination?.id

    /** Opens the account tab as a guest and signs in on the sign-in screen; returns on My Account with the name shown. */
    protected fun RootActivity.signIn(email: String, password: String): MyAccountFragment {
        openAccountTab()
        val signIn = waitForScreen(SignInFragment::class.java)
        signIn.type(R.id.tetEmail, email)
        signIn.type(R.id.tetPassword, password)
        signIn.click(R.id.btnSignIn)
        val account = waitForScreen(MyAccountFragment::class.java)
        await("the profile name") { account.textOf(R.id.tvProfileName).isNotEmpty() }
        return account
    }

    /** Opens the account tab as a guest; returns the sign-in screen's social buttons once the config shows them. */
    protected fun RootActivity.socialButtons(): SocialLoginView {
        openAccountTab()
        val social = waitForScreen(SignInFragment::class.java).requireView().findViewById<SocialLoginView>(R.id.socialLoginView)
        await("the social buttons") { social.visibility == View.VISIBLE }
        return social
    }

    /** What the stand-in returns for [path] with the app's current token. */
    protected fun backendGet(path: String): JSONObject {
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    protected fun customer(): JSONObject = backendGet("users/my-account/overview").getJSONObject("data")

    /** On My Account: sign out and confirm; returns on the sign-in screen, as a guest again. */
    protected fun RootActivity.signOut(account: MyAccountFragment): SignInFragment {
        account.click(R.id.ivSignOut)
        val confirm = waitForDialog(ConfirmationDialog::class.java)
        confirm.requireView().findViewById<ErrorView>(R.id.errorView).findViewById<View>(R.id.bAction).performClick()
        return waitForScreen(SignInFragment::class.java)
    }

    /** The plain dialog (success, alert) shown last, once it shows. */
    protected inline fun <reified T : Dialog> awaitShownDialog(): T {
        await(T::class.java.simpleName) { (ShadowDialog.getLatestDialog() as? T)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as T
    }
}
