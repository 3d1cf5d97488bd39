/*
 * Hosts the checkout navigation graph and passes app-wide state to whichever fragment is on
 * screen. During construction it starts observing AppStateManager.appState and hands each state to
 * present() along with the visible nav-host child, but only once that child's view has started.
 * onCreate picks the graph's start destination from the login state. The show and hide overrides
 * draw progress and errors for the whole activity. onBackPressed intercepts back on some
 * fulfillment and payment screens and asks before leaving; confirming finishes the activity with
 * RESULT_CANCELED.
 */
package com.ralvilix.digital.tru.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.UiError
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.utils.activity.getChildFragment
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.core.utils.defaultCoroutineMainScope
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CommonView
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.FulfillmentFragment
import com.ralvilix.digital.tru.fragment.checkout.payment.SecureCardFragment
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * This activity will contain all checkout flow.
 */
class CheckoutActivity : BaseActivity() {
    /**
     * Lazy so the lookup happens after setContentView; reading it before the layout is set would
     * find no view.
     */
    private val progress: View by lazy {
        findViewById(R.id.progressLayoutCheckOut)
    }

    /**
     * Runs in the constructor, so observation is set up before onCreate; lifecycleScope cancels
     * the coroutine when the activity is destroyed.
     */
    init {
        lifecycleScope.launch(defaultCoroutineMainScope) {
            // repeatOnLifecycle restarts the block each time the activity reaches CREATED and
            // cancels it when the lifecycle drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                AppStateManager.appState.asLiveData()
                    .observe(this@CheckoutActivity) { state ->
                        try {
                            // The target is looked up again on each emission. For example, after
                            // navigating from checkout to the card screen, the next state goes to
                            // the card screen.
                            val navHostChildFragment = getNavHostChildFragment()
                            navHostChildFragment?.let {
                                Logger.d("Collected state CheckoutActivity -> $state and ${navHostChildFragment.javaClass}")
                                // isVisible is checked first because it implies the fragment has a
                                // view, and viewLifecycleOwner may only be read once a view
                                // exists.
                                if (navHostChildFragment.isVisible) {
                                    if (navHostChildFragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                                            Lifecycle.State.STARTED
                                        )
                                    ) {
                                        Logger.d("Collected state CheckoutActivity calling present-> $state and ${navHostChildFragment.javaClass}")
                                        // The as? cast yields null, rather than throwing, for
                                        // fragments that do not implement
                                        // StatePresentationHandler.
                                        present(state, navHostChildFragment as? StatePresentationHandler)
                                    }
                                } else {
                                    Logger.d("Collected state CheckoutActivity-> ${navHostChildFragment.javaClass} not visible")
                                }
                            }
                        } catch (e: Exception) {
                            // Only the caught exception's message is recorded, wrapped in a new
                            // Throwable; because the exception is caught, later states are still
                            // observed.
                            FirebaseCrashlytics.getInstance()
                                .recordException(Throwable("CheckoutActivity AppStateManager exception : ${e.message}"))
                        }
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navFragment) as NavHostFragment
        navHostFragment.navController.apply {
            val graph =
                navInflater.inflate(R.navigation.nav_checkout)
            // Logged-in users start at checkout; everyone else starts at the guest sign-in screen.
            if (getViewModel<AuthViewModel>().isLoggedIn()) {
                graph.setStartDestination(R.id.checkout)
            } else {
                graph.setStartDestination(R.id.guestSignInFragment)
            }
            // The graph is assigned only after its start destination is chosen, because assigning
            // it navigates to that destination.
            navHostFragment.navController.graph = graph
        }
    }

    override fun showEmptyData() {

    }

    override fun showNoNetwork(message: String) {
        Snackbar.make(
            findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * A null error or a null message shows an empty snackbar.
     */
    override fun showError(error: UiError?) {
        Snackbar.make(
            findViewById(android.R.id.content),
            error?.errorMessage ?: "",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showProgress() {
        // A fresh CommonView wraps the same progress view on each call; loading is switched on
        // before the view is shown and off after it is hidden.
        CommonView(this, progress).onLoading(true)
        progress.show()
    }

    override fun hideProgress() {
        progress.gone()
        CommonView(this, progress).onLoading(false)
    }

    override fun onBackPressed() {

        val navHostChildFragment = getNavHostChildFragment()
        when {
            // With no nav-host child there is nothing to intercept, so default back handling runs.
            navHostChildFragment == null -> {
                super.onBackPressed()
            }

            (navHostChildFragment is CheckoutFragment && navHostChildFragment.getChildFragment() is FulfillmentFragment) || navHostChildFragment is SecureCardFragment -> {
                // Leaving during fulfillment inside CheckoutFragment, or from SecureCardFragment,
                // first opens a confirmation dialog through the child's nav controller.
                navHostChildFragment.findNavController()
                    .openConfirmationDialog(
                        Error(
                            title = navHostChildFragment.getString(R.string.confirm_exit_title),
                            subTitle = navHostChildFragment.getString(R.string.confirm_exit_subtitle),
                            actionTitle = navHostChildFragment.getString(R.string.confirm_exit_action)
                        )
                    )
                // A false result leaves the user on the screen and a true one ends checkout. A
                // later back press registers again under the same key, which replaces the earlier
                // listener.
                navHostChildFragment.setFragmentResultListener("confirmation-request") { _, bundle ->
                    val result = bundle.getBoolean("confirmation-result")
                    if (result) {
                        // RESULT_CANCELED makes CheckoutContract.parseResult return null to
                        // whoever launched checkout.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }
                }
            }

            // The confirmation screen handles back itself through onNavClicked instead of the
            // default pop.
            navHostChildFragment is OrderConfirmationFragment -> {
                navHostChildFragment.onNavClicked()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }
}
