/*
 * Hosts the app's bottom navigation, built from one list of navigation graphs for home, shop, bag,
 * wishlist and account once the view exists, and keeps the active NavController as LiveData. Other
 * screens call in to set tab badges, to open a product detail page, or to follow a redirect link.
 * A redirect link switches tabs, launches the product page, or is passed on to the home feed. The
 * product page runs as an activity result, and the route it returns picks the tab shown
 * afterwards. Tab selections go to analytics through the callback given to the navigation setup.
 */
package com.ralvilix.digital.tru.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.navigation.NavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.mapProduct
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.utils.activity.getChildFragment
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.fragment.account.MyAccountFragmentDirections
import com.ralvilix.digital.tru.fragment.home.HomeFragment
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.setupWithNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MainFragment : BaseFragment(R.layout.fragment_main) {

    /**
     * Stays null until onViewCreated has run. Redirect handling reads its value and skips
     * navigation while either the LiveData or its value is null.
     */
    private var currentNavController: LiveData<NavController>? = null
    private val authViewModel by sharedViewModel<AuthViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val navGraphIds = listOf(
            R.navigation.nav_home,
            R.navigation.nav_shop,
            R.navigation.nav_bag,
            R.navigation.nav_wishlist,
            R.navigation.nav_account,
        )

        // Setup the bottom navigation view with a list of navigation graphs
        val bottomNavigationView = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Requires a host activity with an intent; the double-bang throws NullPointerException if
        // either is missing.
        val intent: Intent = activity?.intent!!
        currentNavController = bottomNavigationView.setupWithNavController(
            navGraphIds,
            childFragmentManager,
            R.id.nav_host_main_fragment,
            intent,
            ::logSelectedNavItem
        )
    }

    fun addBnvItemBadge(menuId: Int, badgeCount: Int) {
        // Only the sign of the count matters. Any positive count shows a badge with its number
        // cleared, and zero or a negative count removes it, so counts of 3 and 1 look the same.
        if (badgeCount > 0) getBadgeDrawable(menuId)
        else requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)?.removeBadge(menuId)
    }

    private fun getBadgeDrawable(menuId: Int): BadgeDrawable {
        val badge = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(menuId)
        // An existing badge is returned untouched. Only a newly created badge gets the red
        // background, top-start gravity and no number, so repeated calls don't restyle it.
        return (
            if (badge is BadgeDrawable) {
                badge
            } else {
                requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).getOrCreateBadge(menuId)
                    .apply {
                        backgroundColor = ContextCompat.getColor(requireContext(), R.color.red_tru)
                        badgeGravity = BadgeDrawable.TOP_START
                        clearNumber()
                    }
            }
            )
    }

    fun onRedirectPage(redirectLink: RedirectLink) {
        // Loyalty and sign-up both open the account tab. Other types reach HomeFragment only when
        // the home tab's feed is this fragment's current child; otherwise they are dropped.
        when (redirectLink.type) {
            RedirectPage.PDP -> {
                // A link without a productId key does nothing.
                val productId = redirectLink.params["productId"]
                if (productId != null) {
                    openPDP(mapProduct(productId))
                }
            }

            RedirectPage.LOYALTY -> {
                // The account tab is selected before the loyalty navigation is attempted.
                openAccount()
                // A guest stays on the account tab, which sends guests to sign-in.
                if (authViewModel.isLoggedIn()) currentNavController?.value?.navigateSafe(MyAccountFragmentDirections.actionMyAccountFragmentToLoyaltyTransactionsFragment())
            }

            RedirectPage.SIGN_UP -> {
                openAccount()
            }

            else -> {
                // The lookup goes one level down, into the child fragment manager of whatever
                // getChildFragment returns.
                getChildFragment()?.childFragmentManager?.fragments?.firstOrNull { it is HomeFragment }
                    ?.let { (it as HomeFragment).onRedirectPage(redirectLink) }
            }
        }
    }
    private fun openAccount() {
        requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
            R.id.nav_account
    }

    /**
     * The launcher is registered while the fragment is constructed, because the Activity Result
     * API requires registration before the fragment is created.
     */
    private val getContent: ActivityResultLauncher<Product?> = registerForActivityResult(PDPContract()) { result ->
        Logger.d("onProductSelected: $result")
        result?.let {
            // A result of "/bag" selects the bag tab and any other non-null result selects shop. A
            // null result leaves the current tab unchanged.
            requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId =
                if (it == "/bag") R.id.nav_bag else R.id.nav_shop
        }
    }

    fun openPDP(product: Product) {
        // The product page's result comes back through the getContent callback, not to the caller
        // of openPDP.
        getContent.launch(product)
    }

    private fun logSelectedNavItem(navName: String) {
        // Called by the bottom navigation setup with a name for the selected item.
        appAnalyticsLogger.logMainNavigation(navName)
    }
}
