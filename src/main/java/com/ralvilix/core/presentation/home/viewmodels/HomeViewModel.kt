/*
 * Loads the home page slots once, reports loading state through AppStateManager, and turns scroll
 * visibility streams into promo analytics events. The homeSlots block fills
 * mapSlotPostionToSlotType as it emits. handleVisibleSlot and hanldeVisibleItems read
 * homeSlots.value and that map, so they return at once if called before any slots were emitted.
 * Both end in logAssetToAnalytics, which builds the promo name, URL and creative name from an
 * asset and sends a view or select event.
 */
package com.ralvilix.core.presentation.home.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.home.HomeRepository
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.CustomCategoryView
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

open class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val appAnalyticsLogger: AppAnalyticsLogger
) : BaseViewModel() {

    /**
     * The liveData block runs once observed, after construction, so the map declared below is
     * ready by then. Progress is reported first and then replaced by the response's appState. The
     * list is emitted only on Success, so a failed fetch emits nothing and homeSlots.value stays
     * null.
     */
    val homeSlots: LiveData<List<Slot>> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${List::class.java}")
        val response = homeRepository.getHomePageSlots()
        val slots = (response as? Result.Success<List<Slot>>)?.data
        AppStateManager.handleState(response.appState)
        slots?.let {
            slots.forEach {
                if (it.assetList.isNullOrEmpty().not()) {
                    // Slots with null or empty asset lists are skipped; e.g. a CAROUSAL_BANNER
                    // slot whose first asset has slotPosition 3 stores 3 to CAROUSAL_BANNER, and a
                    // later slot with the same first position overwrites it.
                    mapSlotPostionToSlotType[it.assetList.first().slotPosition] = it.slotType
                }
            }
            emit(slots)
        }
    }


    val mapSlotPostionToSlotType: MutableMap<Int, SlotType> = mutableMapOf()

    /**
     * StateFlow collection never completes, so this suspends until the calling coroutine is
     * cancelled; debounce drops updates that arrive within 100 ms of the next one, and
     * distinctUntilChanged ignores repeats of the same slot.
     */
    suspend fun handleVisibleSlot(visibleSlot: StateFlow<Slot>?) {
        homeSlots.value?.let { slots ->
            visibleSlot?.debounce(100)?.distinctUntilChanged()?.collect {
                it?.let { slot ->
                    Logger.d("viewed position RECEIVED SLOT == : $slot")
                    // the received slot is logged once if a slot of the same type is loaded
                    for (sameTypeSlot in slots.filter { homeSlots -> homeSlots.slotType == slot.slotType }.take(1)) {
                        // USP_ICONS, STATIC_1 and STATIC_2 log nothing; every other type falls
                        // through to else.
                        when (slot.slotType) {
                            SlotType.CAROUSAL_BANNER -> {
                                // Only the asset the banner reports as scrolled into view is
                                // logged, and nothing is logged when it returns null.
                                val bannerView: BannerView = slot.slotType.view as BannerView
                                val visibleAsset: Asset? =
                                    bannerView.computeScrolledPosition()
                                visibleAsset?.let {
                                    val title: String =
                                        slot.title.isNullOrEmpty().let {
                                            if (it) slot.slotType.slotName else slot.title
                                        }
                                    logAssetToAnalytics(
                                        visibleAsset,
                                        ActionPromo.VIEW,
                                        title
                                    )
                                }
                                Logger.d("viewed position RECEIVED ${slot.slotType}  =================")
                            }
                            SlotType.USP_ICONS -> {
                            }
                            SlotType.STATIC_1 -> {
                            }
                            SlotType.STATIC_2 -> {
                            }
                            else -> {
                                // Other types log only their first asset, and only when the type's
                                // view is a CustomCategoryView.
                                val categoryView: CustomCategoryView? =
                                    slot.slotType.view as? CustomCategoryView
                                categoryView?.let {
                                    Logger.d("viewed position CustomeCategoryView  ${slot.assetList.first().title}  ================= ")
                                    val title: String =
                                        slot.title.isNullOrEmpty().let {
                                            if (it) slot.slotType.slotName else slot.title
                                        }
                                    logAssetToAnalytics(
                                        slot.assetList.first(),
                                        ActionPromo.VIEW,
                                        title
                                    )
                                }

                            }
                        }
                    }
                }

            }
        }
    }

    fun logAssetToAnalytics(
        asset: Asset,
        actonPromo: ActionPromo,
        slotTitle: String,
        item: Any? = null
    ) {
        val imageUrl = asset.imageUrl
        // E.g. internalExternalType "Internal" and link "/offers" give "internal:/offers". With no
        // redirectLink, the template writes "null" after the colon.
        val shortUrl =
            (asset.redirectLink?.internalExternalType.safeGet()
                .toLowerCase() + ":${asset.redirectLink?.link}")
        when (actonPromo) {
            ActionPromo.VIEW -> {
                // E.g. slotPosition 2, slotTitle "Deals" and asset title "Sale" give the
                // promotionName "home_slot2_Deals_Sale". The creative name starts at the last "/"
                // and keeps it, so ".../img/a.png" gives "/a.png".
                appAnalyticsLogger.viewPromo(
                    promoUrl = shortUrl,
                    promotionName = "home_slot" + "${asset.slotPosition}" + "_" + slotTitle + "_" + asset.title,
                    creativeName = if (imageUrl.isNullOrEmpty()) String.getEmpty() else imageUrl.substring(
                        imageUrl.lastIndexOf(
                            "/"
                        )
                    ).safeGet(),
                    promotionID = asset.title.safeGet(),
                    item
                )
            }
            // Select events build the same fields as views but pass no item.
            ActionPromo.SELECT -> {
                appAnalyticsLogger.selectPromo(
                    promoUrl = shortUrl,
                    promotionName = "home_slot" + "${asset.slotPosition}" + "_" + slotTitle + "_" + asset.title,
                    creativeName = if (imageUrl.isNullOrEmpty()) String.getEmpty() else imageUrl.substring(
                        imageUrl.lastIndexOf(
                            "/"
                        )
                    ).safeGet(),
                    promotionID = asset.title.safeGet(),
                )
            }
        }
    }

    enum class ActionPromo {
        VIEW, SELECT
    }


    /**
     * Unlike handleVisibleSlot, this has no debounce, so every distinct non-null asset the flow
     * holds is logged. Assets whose slotPosition was never recorded in the map are not logged.
     */
    suspend fun hanldeVisibleItems(visibleAssets: StateFlow<Asset?>?) {
        homeSlots.value?.let { homeSlots ->
            visibleAssets?.collect {
                it?.let {
                    // to log visible Slot
                    mapSlotPostionToSlotType[it.slotPosition]?.let { slotType ->
                        // slotPosition is the index in the server's list, before unknown slot types were dropped
                        val title: String = homeSlots.firstOrNull { slot -> slot.assetList.any { asset -> asset.slotPosition == it.slotPosition } }
                            ?.title?.takeIf { title -> title.isNotEmpty() }
                            ?: slotType.slotName
                        logAssetToAnalytics(
                            it,
                            ActionPromo.VIEW,
                            title,
                            item = it.item
                        )
                    }

                    // This debug line runs for every non-null asset, including those skipped
                    // above.
                    Logger.d("viewed position RECEIVED Asset == : $it")
                }
            }
        }
    }
}
