package com.ralvilix.testing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.fragment.account.AccountTest
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * An account test that starts signed in as the stand-in's seeded customer, on the My Account screen,
 * and finds the screens and dialogs over the account tab.
 */
abstract class SignedInTest : AccountTest() {

    /** Starts the app (unless [started]), opens the account tab and signs in through the sign-in screen. */
    protected fun signInToMyAccount(email: String = EMAIL, password: String = PASSWORD, started: RootActivity? = null): RootActivity {
        val activity = started ?: startApp()
        activity.signIn(email, password)
        return activity
    }

    /** Opens the app again from a /loyalty link, as a tapped link does; the session stays signed in. */
    protected fun openLoyaltyLink(): RootActivity =
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/en-AE/loyalty"))).also { activity ->
            await("the main screen") { activity.getNavHostChildFragment() is MainFragment }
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
        await(what) { top<T>() != null }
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

    /** Taps [view] a little over a second on the app's clock after the last tap, as SingleClick buttons need. */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    /** Lets the app and the stand-in run for [ms] milliseconds. */
    protected fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        await("$ms ms") { System.currentTimeMillis() > end }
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
