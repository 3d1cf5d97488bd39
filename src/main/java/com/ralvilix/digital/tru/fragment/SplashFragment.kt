/*
 * Decides where the app goes after launch by watching the shared configuration. Maintenance mode
 * and a forced update each lead to their own screen. Otherwise a guest session is requested and
 * the app review setting is passed on. The app moves to the main screen only once the auth view
 * model reports a created session type. A failed session shows a retry prompt, and the retry's
 * result reaches the same observer.
 */
package com.ralvilix.digital.tru.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.config.model.Configuration
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.digital.core.util.review.AppReviewManager
import com.ralvilix.digital.tru.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SplashFragment : BaseFragment(R.layout.fragment_splash) {

    override val willHandleProgress: Boolean
        get() = true

    private val configViewModel: ConfigViewModel by sharedViewModel()
    private val authViewModel: AuthViewModel by sharedViewModel()
    private val appReviewManager: AppReviewManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
                // A single observer is registered on the configuration for the lifetime of the
                // view.
                configViewModel.configuration.observe(
                    viewLifecycleOwner,
                    object : Observer<Configuration> {
                        override fun onChanged(configuration: Configuration) {
                            // Branches are checked in order, so a configuration with both
                            // maintenance and forced update set goes to the maintenance screen.
                            when {
                                configuration.isMaintenanceEnabled ->
                                    findNavController()
                                        .navigate(R.id.action_splashFragment_to_maintenanceFragment)

                                configuration.shouldForceUpdate ->
                                    findNavController()
                                        .navigate(R.id.action_splashFragment_to_forceUpdateFragment)

                                else -> {
                                    // Reached on every configuration emission with neither flag
                                    // set, so each such emission requests another guest session.
                                    checkOrCreateToken()
                                    // The configuration's own review flag is handed to the review
                                    // manager on each such emission.
                                    appReviewManager.isAppReviewAllowed(configuration.isAppReviewAllowed)
                                }
                            }
                        }
                    })
        }
    }

    private fun checkOrCreateToken() {
        authViewModel.createGuestSession()
        // Clearing earlier observers keeps a single observer on createdSessionType. Without it,
        // each configuration emission would add one more, and one session result could trigger the
        // main-screen navigation several times.
        authViewModel.createdSessionType.removeObservers(viewLifecycleOwner)

        // Navigation to the main screen waits for a non-null session type; null means the guest
        // session could not be created.
        authViewModel.createdSessionType.observe(
            viewLifecycleOwner,
            object : Observer<SessionType?> {
                override fun onChanged(type: SessionType?) {
                    type?.let {
                        findNavController().navigate(R.id.action_splash_to_main_fragment)
                    } ?: showGuestSessionError()
                }
            }
        )
    }

    /**
     * A failed guest session emits no session type: the user is told and can try again, instead
     * of waiting on the splash screen.
     */
    private fun showGuestSessionError() {
        // The indefinite snackbar stays until it is dismissed or its action is used. A retry's
        // outcome arrives at the observer still registered by checkOrCreateToken, so a success
        // still leads to the main screen.
        Snackbar.make(requireView(), R.string.error_guest_session, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { authViewModel.createGuestSession() }
            .show()
    }
}
