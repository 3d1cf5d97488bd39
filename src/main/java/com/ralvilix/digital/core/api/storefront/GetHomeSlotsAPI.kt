/*
 * Fetches the home page content slots from the storefront service and declares an array of
 * HomeResponse as the expected return type. When the call loads, the first array element is
 * wrapped in FeedContent, cached through DataCaching and then passed to the subclass's onSuccess.
 * Subclasses supply onSuccess. The nested data classes map the JSON slot keys to fields with Gson
 * annotations.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context
import com.ralvilix.digital.core.model.FeedContent
import com.ralvilix.digital.core.util.DataCaching
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class GetHomeSlotsAPI(context: Context) : StoreFrontAPI(context) {
    override fun onWebServiceLoadedListener(anObject: Any?) {
        // Only a non-empty array is handled. Null, a non-array result or an empty array returns
        // without caching or calling onSuccess.
        if (anObject is Array<*>) {
            if (anObject.isNotEmpty()) {
                // Only the first element is used and any further elements are ignored. The cast
                // throws if that element is not a HomeResponse.
                val mItem = anObject[0] as HomeResponse
                val slots = FeedContent(mItem)
                // The cache is written before onSuccess runs, so the slots are stored even if the
                // callback throws.
                with(DataCaching(context)) {
                    setContentSlots(slots)
                }
                onSuccess(slots)
            }
        }
    }

    override fun onResult(item: Any?) {
        TODO("not implemented")
    }

    /**
     * The array class is returned as Class<Any> to match the overridden signature. The generic
     * cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any> =
        Array<HomeResponse>::class.java as Class<Any>

    override fun getAPIName(): String = "MobileApp-HomepageAssets"
    override fun getAPIType(): String {
       TODO("not implemented")
    }

    abstract fun onSuccess(slots: FeedContent)

    /**
     * Every slot is nullable, so any slot key may be left null.
     */
    data class HomeResponse(
        @SerializedName("header-content-slot") val header_content_slot: SlotListResponse?,
        @SerializedName("header-promo-slot") val header_promo_slot: SlotListResponse?,
        @SerializedName("homepage-slot-1") val homepage_slot_1: SlotListResponse?,
        @SerializedName("homepage-slot-2") val homepage_slot_2: SlotListResponse?,
        @SerializedName("homepage-slot-3") val homepage_slot_3: SlotListResponse?,
        @SerializedName("homepage-slot-4") val homepage_slot_4: SlotListResponse?,
        @SerializedName("homepage-slot-5") val homepage_slot_5: SlotListResponse?,
        @SerializedName("homepage-slot-6") val homepage_slot_6: SlotListResponse?,
        @SerializedName("homepage-slot-7") val homepage_slot_7: SlotListResponse?,
        @SerializedName("Mobileapphomepage1") val Mobileapphomepage1: SlotListResponse?,
        @SerializedName("Mobileapphomepage2") val Mobileapphomepage2: SlotListResponse?,
        @SerializedName("Mobileapphomepage3") val Mobileapphomepage3: SlotListResponse?,
        @SerializedName("cart-banner") val cart_banner: SlotListResponse?
        ) : Serializable


    data class SlotListResponse(@SerializedName("title") val title: String,
        @SerializedName("list_content_assets") val listContentAssets: ArrayList<ContentSlotResponse> = ArrayList()) : Serializable


    /**
     * Each field defaults to an empty string when the class is built from Kotlin without that
     * argument.
     */
    data class ContentSlotResponse(@SerializedName("assetId") val assetId: String? = "",
        @SerializedName("title") val title: String? = "",
        @SerializedName("sub_title") val sub_title: String? = "",
        @SerializedName("extra_small_image_url") val imageUrlSmall: String? = "",
        @SerializedName("main_image_url") val imageUrl: String? = "",
        @SerializedName("link") val link: String? = "",
        ) : Serializable
}
