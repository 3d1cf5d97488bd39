/*
 * Shows the home feed's offers-listing slots and routes taps on their assets to a product list,
 * the main screen or an external page. Slots come from the activity-shared HomeViewModel, are
 * filtered to OFFERS_LISTING and bound to a SlotsGenerator along with click and visibility
 * callbacks. EXTERNAL links are first passed to ContentViewModel.getContent, and its redirectLink
 * result is observed and then opened in the browser or routed again. Visibility callbacks forward
 * visible slots and items to HomeViewModel while the view is resumed.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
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
import com.ralvilix.core.presentation.shop.viewmodel.ContentViewModel
import com.ralvilix.core.utils.defaultCoroutineScope
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.home.BestOffersAdapter
import com.ralvilix.digital.tru.component.home.SlotsGenerator
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.utilities.onStaticLinkSelected
import com.ralvilix.digital.tru.utilities.openPLP
import com.orhanobut.logger.Logger
import java.util.Locale
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BestOffersFragment : BaseFragment(R.layout.fragment_best_offers), ItemClickListener<Asset> {

    /**
     * Koin builds the adapter with this fragment as a parameter; the fragment implements
     * ItemClickListener<Asset>.
     */
    private val bestOffersAdapter: BestOffersAdapter by inject { parametersOf(this) }

    /**
     * Scoped to the activity's ViewModelStore, so slots loaded by other home screens are reused
     * here.
     */
    internal val homeViewModel: HomeViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })
    private val contentViewModel: ContentViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the observer is removed with the view; each emission
        // rebinds the whole filtered list.
        homeViewModel.homeSlots.observe(viewLifecycleOwner) { slots ->
            val bestOfferSlots = slots.filter { it.slotType == SlotType.OFFERS_LISTING }
            requireView().findViewById<SlotsGenerator>(R.id.rvBestOffersSlotGenerator).bindSlots(
                slots = bestOfferSlots,
                onItemClick = ::onAssetClicked,
                handleVisibleSlot = ::handleVisibleSlot,
                handleVisibleItem = ::handleVisibleItem,
                isBestOffersScreen = true
            )
        }
        subscribeData()
    }

    private fun subscribeData() {
        // Null values are skipped. A link of type EXTERNAL opens in the browser, any other type
        // goes back through onRedirectPage, and resetContent is called after each handled link.
        contentViewModel.redirectLink.observe(viewLifecycleOwner) { data ->
            data?.let {
                if (data.type == RedirectPage.EXTERNAL) {
                    openInBrowser(it)
                } else onRedirectPage(it)
                contentViewModel.resetContent()
            }
        }
    }

    fun handleVisibleSlot(slotgenerator: SlotsGenerator){
        // Each call launches a new coroutine that lives until the view is destroyed;
        // repeatOnLifecycle reruns the block on every resume and cancels it on pause, so
        // visibleSlot is read afresh each time.
        viewLifecycleOwner.lifecycleScope.launch(defaultCoroutineScope) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                homeViewModel.handleVisibleSlot(slotgenerator.visibleSlot)
            }
        }
    }
    fun handleVisibleItem(slotview: SlotView) {
        viewLifecycleOwner.lifecycleScope.launch(defaultCoroutineScope) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                Logger.d("viewed position RECEIVED  handleVisibleItem invoked")
                homeViewModel.hanldeVisibleItems(slotview.visibleItem)
            }
        }
    }

    /**
     * Example: type "Internal" with link "/sale" gives promotionId "internal:/sale".
     */
    fun onAssetClicked(asset: Asset, slotType: SlotType?) {
        val promotionId =
            "${asset.redirectLink?.internalExternalType.safeGet().toLowerCase(Locale.ROOT)}:${asset.redirectLink?.link}"
        asset.imageUrl.let {
            // Keeps the text from the last "/" inclusive, so ".../x/banner.png" gives
            // "/banner.png"; with no slash, lastIndexOf returns -1, which is raised to 0, keeping
            // the whole string.
            val bannerName = if (!it.isNullOrEmpty()) {
                it?.substring(it.lastIndexOf("/").coerceAtLeast(0))
            } else String.getEmpty()
            // The name reads like "home_slot2_offers_Sale" for slot 2, slotName "offers" and title
            // "Sale"; a null slotType prints "null".
            appAnalyticsLogger.selectPromo(
                promotionId,
                "home_slot${asset.slotPosition}_${slotType?.slotName}_${asset.title}",
                bannerName.safeGet(),
                asset.title.safeGet()
            )
        }
        // Navigation happens only after the analytics event; assets without a redirect link are
        // logged but not opened.
        asset.redirectLink?.let {
            onRedirectPage(it)
        }
    }

    private fun onRedirectPage(redirectLink: RedirectLink) {
        when (redirectLink.type) {
            // Missing param keys give null arguments.
            RedirectPage.PLP -> {
                findNavController().openPLP(
                    redirectLink.title,
                    redirectLink.params["categoryId"] as String?,
                    redirectLink.params["brandId"] as String?,
                    redirectLink.params["searchTerm"] as String?
                )
            }
            // Rewrites link on the shared object: "/offers" becomes the site base plus "/offers".
            // The fetched content then returns through the observer in subscribeData.
            RedirectPage.EXTERNAL -> {
                // Relative links are resolved against the store's site
                redirectLink.link = if (!redirectLink.link.startsWith("http")) {
                    "https://www.store.example/en-AE${redirectLink.link}"
                } else redirectLink.link
                contentViewModel.getContent(redirectLink)
            }
            else -> openFromMain(redirectLink)
        }
    }

    private fun openInBrowser(redirectLink: RedirectLink) {
        findNavController().onStaticLinkSelected(
            StaticLink(
                title = redirectLink.title,
                link = redirectLink.link
            )
        )
    }

    private fun openFromMain(redirectLink: RedirectLink) {
        // Looks exactly three levels up; if any level is missing or isn't MainFragment, nothing
        // happens.
        parentFragment?.parentFragment?.parentFragment?.let {
            if (it is MainFragment)
                it.onRedirectPage(redirectLink)
        }
    }

    /**
     * Same routing as a slot click, but no analytics event is sent.
     */
    override fun onItemSelected(item: Asset) {
        item.redirectLink?.let { onRedirectPage(it) }
    }

}
