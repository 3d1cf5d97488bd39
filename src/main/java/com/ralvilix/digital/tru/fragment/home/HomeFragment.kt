/*
 * Shows the home feed: the shared HomeViewModel's slots are bound into a SlotsGenerator along with
 * click and visibility callbacks. A click logs a promo analytics event and then routes by redirect
 * type. PLP opens a product list. EXTERNAL first gets relative links prefixed and goes to
 * ContentViewModel, whose redirectLink observer opens the browser and then resets. Other types go
 * to an ancestor MainFragment. Assets with no redirect open a static screen picked by title, and a
 * shimmer layout stands in for progress.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.ralvilix.core.presentation.home.viewmodels.HomeViewModel
import com.ralvilix.core.presentation.shop.viewmodel.CategoryViewModel
import com.ralvilix.core.presentation.shop.viewmodel.ContentViewModel
import com.ralvilix.core.utils.defaultCoroutineScope
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.home.SlotsGenerator
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.utilities.onStaticLinkSelected
import com.ralvilix.digital.tru.utilities.openPLP
import com.facebook.shimmer.ShimmerFrameLayout
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    /**
     * Returns true, paired with the showProgress and hideProgress overrides below that drive the
     * shimmer.
     */
    override val willHandleProgress: Boolean
        get() = true

    /**
     * Koin's sharedViewModel scopes to the activity, so the home and category models are shared
     * with other fragments while contentViewModel belongs to this fragment alone.
     */
    private val homeViewModel by sharedViewModel<HomeViewModel>()
    private val contentViewModel by viewModel<ContentViewModel>()
    private val categoryViewModel by sharedViewModel<CategoryViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeData()
        // Every emission rebinds all slots, passing method references as the click,
        // slot-visibility and item-visibility callbacks.
        homeViewModel.homeSlots.observe(viewLifecycleOwner) { slots ->
            requireView().findViewById<SlotsGenerator>(R.id.slotGenerator)
                .bindSlots(
                    slots,
                    ::onAssetClicked,
                    ::handleVisibleSlot,
                    ::handleVisibleItem
                )
        }
    }

    private fun subscribeData() {
        contentViewModel.redirectLink.observe(viewLifecycleOwner) { redirectLink ->
            redirectLink?.let {
                // EXTERNAL links reach this observer after onRedirectPage sends them through
                // getContent; any other type is routed through onRedirectPage again.
                if (redirectLink.type == RedirectPage.EXTERNAL) {
                    openInBrowser(redirectLink)
                } else {
                    onRedirectPage(redirectLink)
                }
                // Runs only for non-null links, after the link has been opened.
                contentViewModel.resetContent()
            }
        }
    }

    private fun loadCategories() {
        categoryViewModel.categories.observe(viewLifecycleOwner) {
            Logger.d("categories loaded")
        }
    }

    private fun handleVisibleSlot(slotsGenerator: SlotsGenerator) {
        // Each callback starts a new coroutine; repeatOnLifecycle reruns the block whenever the
        // view reaches RESUMED and cancels it when it drops below.
        viewLifecycleOwner.lifecycleScope.launch(defaultCoroutineScope) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                homeViewModel.handleVisibleSlot(slotsGenerator.visibleSlot)
            }
        }
    }

    private fun handleVisibleItem(slot: SlotView) {
        viewLifecycleOwner.lifecycleScope.launch(defaultCoroutineScope) {
            // slot.visibleItem is read when the block runs, not when the callback fired.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Logger.d("viewed position RECEIVED  handleVisibleItem invoked")
                homeViewModel.hanldeVisibleItems(slot.visibleItem)
            }
        }
    }

    private fun onAssetClicked(asset: Asset, slotType: SlotType?) {
        val fileName = asset.imageUrl

        // Analytics Select Promo
        val promoDetails = "${asset.redirectLink?.internalExternalType.safeGet().lowercase()}" +
            ":${asset.redirectLink?.link}"
        // For example, position 2, slot name "BANNER" and title "Sale" give
        // "home_slot2_BANNER_Sale"; a null slotType inserts "null".
        val promoName = "home_slot" + asset.slotPosition + "_" + slotType?.slotName + "_" + asset.title
        // Keeps the text from the last slash on, slash included, so "img/a.png" becomes "/a.png";
        // a null or empty URL gives an empty name.
        val promoImageName = if (fileName.isNullOrEmpty()) String.empty else
            fileName.substring(fileName.lastIndexOf("/")).safeGet()
        appAnalyticsLogger.selectPromo(promoDetails, promoName, promoImageName, asset.title.safeGet())

        // A redirect link takes priority; only when it is null is the title used to pick a static
        // screen.
        asset.redirectLink?.let(::onRedirectPage) ?: openStaticContent(asset.title)
    }

    private fun openStaticContent(title: String?) {
        // Titles other than these two do nothing.
        when (title) {
            "GIFT_FINDER" -> {
                findNavController().navigate(R.id.giftFinder)
            }
            "STORE_LOCATOR" -> {
                findNavController().navigate(FeedFragmentDirections.actionOpenStoreLocator())
            }
        }
    }

    fun onRedirectPage(redirectLink: RedirectLink) {
        val link = redirectLink.link
        when (redirectLink.type) {
            RedirectPage.PLP -> {
                // Params are cast to nullable strings, so a missing key becomes null.
                val categoryId = redirectLink.params["categoryId"] as String?
                val brandId = redirectLink.params["brandId"] as String?
                val searchTerm = redirectLink.params["searchTerm"] as String?
                findNavController().openPLP(
                    redirectLink.title,
                    categoryId,
                    brandId,
                    searchTerm
                )
            }
            // The link is rewritten on the passed object itself, then fetched; the result returns
            // through the redirectLink observer in subscribeData.
            RedirectPage.EXTERNAL -> {
                // Relative links are resolved against the store's web root
                redirectLink.link = if (!link.startsWith("http")) "https://www.store.example/en-AE" + redirectLink.link else link
                contentViewModel.getContent(redirectLink)
            }
            else -> {
                // The MainFragment is looked up three parent levels up; if the chain differs, the
                // safe cast yields null and nothing happens.
                openFromMain(redirectLink)
            }
        }
    }

    private fun openInBrowser(redirectLink: RedirectLink) {
        // Pairs the redirect title with its link for static-link navigation.
        val staticLink = StaticLink(redirectLink.title, redirectLink.link)
        findNavController().onStaticLinkSelected(staticLink)
    }

    private fun openFromMain(redirectLink: RedirectLink) {
        (parentFragment?.parentFragment?.parentFragment as? MainFragment?)
            ?.onRedirectPage(redirectLink)
    }

    override fun showProgress() {
        // The view is shown before the shimmer starts, and hideProgress stops it before hiding;
        // requireView limits both to while the view exists.
        requireView().findViewById<ShimmerFrameLayout>(R.id.feedShimmer)?.show()
        requireView().findViewById<ShimmerFrameLayout>(R.id.feedShimmer)?.startShimmer()
    }

    override fun hideProgress() {
        requireView().findViewById<ShimmerFrameLayout>(R.id.feedShimmer)?.stopShimmer()
        requireView().findViewById<ShimmerFrameLayout>(R.id.feedShimmer)?.gone()
    }
}
