/*
 * Hosts the product detail navigation graph and routes app-wide state to the screen it currently
 * shows. onCreate passes the launching intent's "product" extra to the graph as start arguments.
 * From construction on, a coroutine observes AppStateManager.appState. For each state it calls
 * present() with the nav host's visible child fragment, but only when that fragment's view is at
 * least STARTED. The overrides show a snackbar for errors and lost network and toggle a loading
 * overlay for progress.
 */
package com.ralvilix.digital.tru.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.UiError
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.defaultCoroutineMainScope
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CommonView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class ProductDetailActivity : BaseActivity() {

    init {
        // Launched at construction, before onCreate; repeatOnLifecycle suspends until the activity
        // reaches CREATED and cancels its block when it falls below it.
        lifecycleScope.launch(defaultCoroutineMainScope) {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // As LiveData, states reach this observer only while the activity is at least
                // STARTED.
                AppStateManager.appState.asLiveData().observe(this@ProductDetailActivity) { state ->
                    try {
                        val navHostFragment = getNavHostChildFragment()
                        if (navHostFragment != null) {
                            if (navHostFragment.isVisible) {
                                Logger.d("Collected state ProductDetailActivity-> $state and ${navHostFragment.javaClass}")
                                if (navHostFragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(
                                        Lifecycle.State.STARTED
                                    )
                                ) {

                                    // The fragment goes in only if it implements
                                    // StatePresentationHandler; otherwise null is passed.
                                    present(state, navHostFragment as? StatePresentationHandler)

                                    Logger.d("Collected state ProductDetailActivity present-> $state and ${navHostFragment.javaClass}")
                                }
                            } else {
                                Logger.d("Collected state ProductDetailActivity-> ${navHostFragment.javaClass} not visible")
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup or present() is recorded with its message
                        // only, and the observer keeps receiving later states.
                        FirebaseCrashlytics.getInstance()
                            .recordException(Throwable("ProductDetailActivity AppStateManager exception : ${e.message}"))

                    }

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_product_details)

        // The hard cast throws if navFragment is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navFragment) as NavHostFragment
        val extras = Bundle().apply {
            // A missing or non-Product extra is stored as null under "product".
            putSerializable("product", intent.getSerializableExtra("product") as? Product)
        }
        // The bundle becomes the start destination's arguments.
        navHostFragment.navController.setGraph(
            R.navigation.nav_product_details, extras
        )
    }

    override fun showNoNetwork(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * A null error yields a snackbar with empty text.
     */
    override fun showError(error: UiError?) {
        Snackbar.make(
            findViewById(android.R.id.content),
            error?.errorMessage ?: "",
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showEmptyData() = Unit

    override fun showProgress() {
        CommonView(this).onLoading(true)
        findViewById<View>(R.id.progressLayout).show()
    }

    override fun hideProgress() {
        CommonView(this).onLoading(false)
        findViewById<View>(R.id.progressLayout).gone()
    }
}
