/*
 * Main host activity that routes app-wide state to the screen on top, reacts to guest-session
 * recreation, keeps bottom-navigation badge counts in step with shared preferences and turns
 * incoming links into redirects. At construction, one coroutine collects AppStateManager.appState
 * for present() and another collects the session state while the activity is resumed. Badge
 * collectors and the single deep-link lookup start on the first call to
 * subscribeBnvMenuBadgeCount. Links from the dynamic-link service or from plain intent data are
 * mapped to a RedirectPage. They reach MainFragment only when it is the nav host's current child.
 */
package com.ralvilix.digital.tru.activity

import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.SessionManager
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.ralvilix.core.presentation.PreferenceHelper
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.presentation.setPrefValue
import com.ralvilix.core.utils.activity.getChildFragment
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.core.utils.defaultCoroutineMainScope
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CommonView
import com.ralvilix.digital.tru.fragment.MainFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

private const val TAG = "RootActivity"

class RootActivity : BaseActivity() {

    companion object {
        /**
         * Preference keys for the saved badge counts; read when the badge manager is built and
         * written by the collectors.
         */
        private const val BASKET_BADGE_COUNT = "basket_badge_count"
        private const val WISHLIST_BADGE_COUNT = "wishlist_badge_count"
    }

    private val sessionManager by inject<SessionManager>()
    private val authViewModel by viewModel<AuthViewModel>()
    fun getCurrentFragment(): Fragment? {
        // Inside MainFragment the visible screen is its child fragment,
        // otherwise it is the nav host's current fragment itself
        val fragment: Fragment? = getNavHostChildFragment()
        return if (fragment is MainFragment)
            fragment.getChildFragment()
        else
            fragment
    }


    /**
     * Koin resolves this lazily, on first access, seeding the manager with the last saved counts,
     * or 0 when none were saved.
     */
    private val menuItemBadgeManager by inject<MenuItemBadgeManager> {
        val basketCount =
            PreferenceHelper.defaultPrefs(applicationContext).getInt(BASKET_BADGE_COUNT, 0)
        val wishlistCount =
            PreferenceHelper.defaultPrefs(applicationContext).getInt(WISHLIST_BADGE_COUNT, 0)
        parametersOf(basketCount, wishlistCount)

    }

    init {
        // repeatOnLifecycle starts collection once the activity reaches CREATED and cancels it on
        // destroy.
        lifecycleScope.launch(defaultCoroutineMainScope) {
            Logger.d("Collected state inside")
            repeatOnLifecycle(Lifecycle.State.CREATED) {

                AppStateManager.appState.collect { state ->
                    Logger.d("Collected state state  = $state")
                    // Skips states that arrive while the activity is still INITIALIZED or already
                    // DESTROYED.
                    if ((lifecycle.currentState == Lifecycle.State.CREATED
                                || lifecycle.currentState == Lifecycle.State.STARTED
                                || lifecycle.currentState == Lifecycle.State.RESUMED)
                    ) {
                        try {
                            val currentFragment = getCurrentFragment()
                            currentFragment?.let { fragment ->
                                if (fragment.isVisible) {
                                    Logger.d("Collected state RootActivity-> $state and  lifecycle = ${fragment.viewLifecycleOwner.lifecycle.currentState} for  ${fragment.javaClass.toString()}")
                                    // present() runs only once the screen's view is at least
                                    // STARTED; states that arrive earlier are not presented to it.
                                    if (fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                                            Lifecycle.State.STARTED
                                        )
                                    ) {
                                        // Screens that do not implement StatePresentationHandler
                                        // get null here.
                                        present(state, fragment as? StatePresentationHandler)
                                        Logger.d("Collected state RootActivity present-> $state and  lifecycle = ${fragment.viewLifecycleOwner.lifecycle.currentState} for  ${fragment.javaClass.toString()}")
                                    }
                                } else {
                                    Logger.d("Collected state RootActivity-> ${fragment.javaClass.toString()} not visible")

                                }
                            }
                        } catch (exception: Exception) {
                            // Catching inside collect keeps the collector alive after a failed
                            // lookup or present().
                            FirebaseCrashlytics.getInstance()
                                .recordException(Throwable("RootActivity AppStateManager exception : ${exception.message}"))
                        }
                    }
                }
            }
        }
        // Collection is suspended, not cancelled, while the activity is below RESUMED.
        lifecycleScope.launchWhenResumed {
            sessionManager.sessionState.collect {
                Logger.d("Token-> : inside collect ${lifecycle.currentState}")
                when (it) {
                    SessionManager.SessionState.GUEST_SESSION_CREATED -> {
                        // The auth view model is told of the guest session first, then the session
                        // manager is reset.
                        authViewModel.emitSession(SessionType.GUEST)
                        sessionManager.reset()
                        Logger.d("Token-> : guest session recreated on resume..update authViewModel")
                    }

                    else -> Logger.d("Token->session state = ${it}")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Navigation 2.7 leaves Back to the FragmentManager, which at this Fragment version pops a
        // screen without telling its NavController; each NavController takes Back itself instead.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Runs for every fragment created in this activity, nested ones too because of the
            // true flag; only NavHostFragments are wired.
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f is NavHostFragment) f.navController.setOnBackPressedDispatcher(onBackPressedDispatcher)
            }
        }, true)
        // Registering before super.onCreate also covers NavHostFragments restored from saved
        // state.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_root)
        // Called on every creation, so the app's notifications are cleared whenever the activity
        // is created or recreated.
        onHandlePushNotification()
    }

    private fun onHandlePushNotification() {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        // The "url" extra is only logged; links are handled by openDeepLink.
        Log.d("RootActivity", "onHandlePushNotification: ${intent.getStringExtra("url")}")
    }

    override fun showNoNetwork(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showError(error: UiError?) {
        Snackbar.make(
            findViewById(android.R.id.content),
            error?.errorMessage ?: "",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showProgress() {
        CommonView(this).onLoading(true)
        findViewById<View>(R.id.progressLayout).show()
    }

    override fun hideProgress() {
        CommonView(this).onLoading(false)
        findViewById<View>(R.id.progressLayout).gone()
    }


    override fun showEmptyData() {
        // No-op

    }


    /** FeedFragment subscribes on each creation of its view; the collectors and the deep link run once. */
    private var badgeCountSubscribed = false

    /**
     * Only the first call does anything; it starts three coroutines in lifecycleScope, so they end
     * with the activity.
     */
    fun subscribeBnvMenuBadgeCount() {
        if (badgeCountSubscribed) return
        badgeCountSubscribed = true
        lifecycleScope.launch {
            openDeepLink()
        }
        lifecycleScope.launch {
            // A count is stored and shown only while MainFragment is the nav host's current child;
            // otherwise that update is neither badged nor saved.
            menuItemBadgeManager.basketItemCount.collect {
                (getNavHostChildFragment() as? MainFragment)?.let { mainFragment ->
                    setPrefValue(this@RootActivity, this@RootActivity, BASKET_BADGE_COUNT, it)
                    mainFragment.addBnvItemBadge(R.id.nav_bag, it)

                }
            }
        }
        lifecycleScope.launch {
            // Same as the basket collector, for the wishlist tab; here the badge is set before the
            // count is stored.
            menuItemBadgeManager.wishlistItemCount.collect {
                (getNavHostChildFragment() as? MainFragment)?.let { mainFragment ->
                    mainFragment.addBnvItemBadge(R.id.nav_wishlist, it)
                    setPrefValue(this@RootActivity, this@RootActivity, WISHLIST_BADGE_COUNT, it)
                }
            }
        }
    }

    private fun openDeepLink() {
        // Listeners registered with this activity are removed when it stops, so a result arriving
        // after that is not handled.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                var deepLink: Uri? = null
                if (pendingDynamicLinkData != null) {
                    deepLink = pendingDynamicLinkData.link
                }
                Log.d("RootActivity", "openDeepLink: ${deepLink}")
                // A dynamic link takes precedence; plain intent data is used only when the service
                // returned none.
                when {
                    deepLink != null -> {
                        onHandleUri(deepLink)
                    }
                    else -> {
                        intent.data?.let { data ->
                            onHandleUri(data)
                            Log.d(
                                "RootActivity",
                                "onCreate: ${data.scheme} ${data.host} ${data.path} "
                            )
                        }
                    }
                }


                // Clearing the intent after handling means a later lookup on the same intent finds
                // no link to open again.
                intent.replaceExtras(Bundle())
                intent.action = ""
                intent.data = null
                intent.flags = 0
            }
            .addOnFailureListener(this) { e ->
                Log.w(
                    "RootActivity",
                    "getDynamicLink:onFailure",
                    e
                )
                // Without the dynamic-link service a link is still read from the intent's data,
                // once.
                intent.data?.let { data -> onHandleUri(data) }
                intent.data = null
            }
    }


    /**
     * Paths are matched by substring, top to bottom, and the first match wins, so
     * "/x/loyalty/register" goes to LOYALTY. A redirect is sent only when MainFragment is the nav
     * host's current child and the URI has a path.
     */
    private fun onHandleUri(uri: Uri) {
        (getNavHostChildFragment() as? MainFragment)?.let { mainFragment ->
            uri.path?.let { path ->
                var redirectPage: RedirectPage? = null
                val params = mutableMapOf<String, String>()
                var url = ""
                when {
                    path.contains("/loyalty") || path == "/loyalty" -> {
                        redirectPage = RedirectPage.LOYALTY
                    }
                    path.contains("/register") || path == "/register" -> {
                        redirectPage = RedirectPage.SIGN_UP
                    }
                    // Without an "id" query parameter redirectPage stays null and the link is
                    // dropped.
                    path.contains("/product-details") || path == "/product-details" -> {
                        uri.getQueryParameter("id")?.let {
                            params["productId"] = it
                            redirectPage = RedirectPage.PDP
                        }
                    }
                    // PLP is chosen even when none of the three parameters is present, giving an
                    // empty params map.
                    path.contains("/product-list") || path == "/product-list" -> {
                        uri.getQueryParameter("categoryId")?.let {
                            params["categoryId"] = it
                        }
                        uri.getQueryParameter("brandId")?.let {
                            params["brandId"] = it
                        }
                        uri.getQueryParameter("searchTerm")?.let {
                            params["searchTerm"] = it
                        }
                        redirectPage = RedirectPage.PLP
                    }
                    else -> {
                        // Any other path opens externally with the full URI as link; the other
                        // pages send an empty link.
                        url = uri.toString()
                        redirectPage = RedirectPage.EXTERNAL
                    }
                }
                // Title is always empty; the page type, link and params carry the redirect.
                redirectPage?.let {
                    mainFragment.onRedirectPage(
                        RedirectLink(
                            title = "",
                            type = it,
                            link = url,
                            params = params
                        )
                    )
                }
            }
        }
    }
}
