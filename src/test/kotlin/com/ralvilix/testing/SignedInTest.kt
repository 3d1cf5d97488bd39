package com.ralvilix.testing

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import com.ralvilix.digital.tru.fragment.account.login.SignInFragment
import android.widget.TextView

/** An app test that starts signed in as the stand-in's seeded customer, on the My Account screen. */
abstract class SignedInTest : AppTest() {

    /** Starts the app, opens the account tab and signs in through the sign-in screen. */
    protected fun signInToMyAccount(
        email: String = EMAIL, password: String = PASSWORD, name: String = "Sara", started: RootActivity? = null,
    ): RootActivity {
        val activity = started ?: launchToMainScreen()
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_account
        waitUntil("the sign-in screen") { activity.currentScreen() is SignInFragment }
        activity.currentScreen()!!.requireView().run {
            findViewById<TextInputEditText>(R.id.tetEmail).setText(email)
            findViewById<TextInputEditText>(R.id.tetPassword).setText(password)
            findViewById<View>(R.id.btnSignIn).performClick()
        }
        waitUntil("My Account with the customer's name") {
            (activity.currentScreen() as? MyAccountFragment)?.view
                ?.findViewById<TextView>(R.id.tvProfileName)?.text?.contains(name) == true
        }
        return activity
    }

    /** Every fragment of the current tab's navigation host, dialogs included, in the order added. */
    protected fun RootActivity.tabFragments(): List<Fragment> =
        (getNavHostChildFragment() as MainFragment).childFragmentManager.primaryNavigationFragment
            ?.childFragmentManager?.fragments.orEmpty()

    /** The topmost fragment of type [T] in the current tab (a dialog or a screen), if any. */
    protected inline fun <reified T : Fragment> RootActivity.top(): T? =
        tabFragments().lastOrNull { it is T && it.isAdded && it.view != null } as T?

    /** Waits for a fragment of type [T] on top of the current tab. */
    protected inline fun <reified T : Fragment> RootActivity.awaitTop(what: String = T::class.java.simpleName): T {
        waitUntil(what) { top<T>() != null }
        return top<T>()!!
    }

    /** The view of the item at [position], laying the list out first if it has not been. */
    protected fun RecyclerView.item(position: Int): View {
        if (findViewHolderForAdapterPosition(position) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Lets the app and the stand-in run for [ms] milliseconds. */
    protected fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitUntil("${ms} ms", ms + 5_000) { System.currentTimeMillis() > end }
    }

    protected val RecyclerView.count: Int get() = adapter?.itemCount ?: 0

    companion object {
        const val EMAIL = "sara.ahmed@example.com"
        const val PASSWORD = "Toys4Sara!"
    }
}

/** Every text shown in [view] and its children. */
fun textsIn(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { textsIn(view.getChildAt(it)) }
    else -> emptyList()
}
