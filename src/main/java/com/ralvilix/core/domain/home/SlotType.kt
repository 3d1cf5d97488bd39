/*
 * Lists the home slot kinds, each with a display name, a title string resource and its own
 * SlotParams values. By default a slot uses the quick-links item layout, the general background
 * colour and a HorizontalAssetView. Individual constants override the layout, the colour or the
 * view factory. Each call to getSlotView builds a new view and stores it in view, so the field
 * holds the most recent view built for that constant.
 */
package com.ralvilix.core.domain.home

import android.content.Context
import androidx.annotation.StringRes

import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.CustomCategoryView
import com.ralvilix.core.presentation.home.components.HorizontalAssetView
import com.ralvilix.digital.core.R

/**
 * view is a var on an enum constant, so there is one value per constant, shared by every caller.
 */
enum class SlotType(val slotName: String, @StringRes val title: Int, var view: SlotView? = null) : SlotParams {

    CAROUSAL_BANNER("carousel", R.string.carousel_banner) {
        override val slotType: SlotType
            get() = this

        override fun getSlotView(context: Context): SlotView {
            view = BannerView(context, this)
            return view!!
        }
    },
    QUICK_LINKS("promoSliders", R.string.quick_links) {
        override val slotType: SlotType
            get() = this

    },
    /**
     * This constant has the same slotName, carousel, as CAROUSAL_BANNER, so slotName cannot tell
     * the two apart.
     */
    SINGLE_BANNER("carousel", R.string.single_banner) {
        override val slotType: SlotType
            get() = this

        override val assetLayoutRes: Int = R.layout.list_item_single_banner
    },
    FEATURED_PROMOTIONS("Special offers", R.string.featured_promotions) {
        override val slotType: SlotType
            get() = this

        override val assetLayoutRes: Int = R.layout.list_item_featured_promotions
    },
    FEATURED_CATEGORIES("Popular categories", R.string.featured_categories) {
        override val slotType: SlotType
            get() = this
        override val bgColor: Int = R.color.featuredCategoryBg
        override fun getSlotView(context: Context): SlotView {
            view = CustomCategoryView(context,null, this)
            return view!!
        }

        override val assetLayoutRes: Int = R.layout.list_item_featured_category
    },
    USP_ICONS("usp icons", R.string.usp_icons) {
        override val slotType: SlotType
            get() = this

    },
    OFFERS_LISTING("offers", R.string.offer_listing) {
        override val slotType: SlotType
            get() = this

        override val assetLayoutRes: Int = R.layout.list_item_best_offers
    }, STATIC_1("static1", R.string.static_1) {
        override val slotType: SlotType
            get() = this
    }, STATIC_2("static2", R.string.static_2) {
        override val slotType: SlotType
            get() = this
    };

    open override val assetLayoutRes: Int = R.layout.list_item_quick_links
    open override val bgColor: Int = R.color.homeSlotGeneral
    abstract override val slotType: SlotType

    override fun getSlotView(context: Context): SlotView {
        // slotType and assetLayoutRes are read through their getters, so a constant's overridden
        // layout reaches the view.
        view = HorizontalAssetView(context, slotType, assetLayoutRes)
        return view!!
    }

}
