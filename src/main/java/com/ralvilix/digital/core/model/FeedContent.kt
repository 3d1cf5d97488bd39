/*
 * Turns a home-slots reply into an ordered map from slot id to slot list. The secondary
 * constructor walks a fixed list of id and field pairs and copies each non-null field, so the
 * map's order follows that list, not the reply.
 */
package com.ralvilix.digital.core.model

import com.ralvilix.digital.core.api.storefront.GetHomeSlotsAPI
import java.io.Serializable

/**
 * The home page's content slots (MobileApp-HomepageAssets), by slot id in page order; a slot the
 * reply lacks is left out. Empty until the first load.
 */
class FeedContent() : Serializable {

    /**
     * A LinkedHashMap keeps insertion order, which is what lets iteration follow the listed slot
     * order; a plain HashMap would not.
     */
    var contentSlots: LinkedHashMap<String, GetHomeSlotsAPI.SlotListResponse> = LinkedHashMap()

    constructor(response: GetHomeSlotsAPI.HomeResponse) : this() {
        // Example: a reply with only header_promo_slot and homepage_slot_2 set yields two entries,
        // header-promo-slot then homepage-slot-2. Most keys are the field names with dashes, e.g.
        // cart_banner becomes cart-banner.
        listOf(
            "header-content-slot" to response.header_content_slot,
            "header-promo-slot" to response.header_promo_slot,
            "homepage-slot-1" to response.homepage_slot_1,
            "homepage-slot-2" to response.homepage_slot_2,
            "homepage-slot-3" to response.homepage_slot_3,
            "homepage-slot-4" to response.homepage_slot_4,
            "homepage-slot-5" to response.homepage_slot_5,
            "homepage-slot-6" to response.homepage_slot_6,
            "homepage-slot-7" to response.homepage_slot_7,
            "Mobileapphomepage1" to response.Mobileapphomepage1,
            "Mobileapphomepage2" to response.Mobileapphomepage2,
            "Mobileapphomepage3" to response.Mobileapphomepage3,
            "cart-banner" to response.cart_banner
        ).forEach { (slotId, slot) ->
            if (slot != null) contentSlots[slotId] = slot
        }
    }
}
