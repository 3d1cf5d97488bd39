/*
 * Supplies the navigation targets the splash screen can move to: each factory wraps one action id
 * in an ActionOnlyNavDirections that carries no arguments, ready for a NavController to navigate
 * with.
 */
package com.ralvilix.digital.tru.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.digital.tru.R

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class SplashFragmentDirections private constructor() {
    companion object {
        fun actionSplashToMainFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splash_to_main_fragment)

        fun actionSplashFragmentToMaintenanceFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_maintenanceFragment)

        fun actionSplashFragmentToForceUpdateFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_splashFragment_to_forceUpdateFragment)
    }
}
