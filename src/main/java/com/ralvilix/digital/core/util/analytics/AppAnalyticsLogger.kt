/*
 * Wraps an analytics service so that each public method turns its arguments into one or more event
 * or user-property objects and hands them to analyticsService.log or setUserProperty. The nested
 * AnalyticsUtil keeps state in a companion object that every caller shares: a category map built
 * from a Category tree, and three navigation strings. The lookup helpers return "NA" or an empty
 * string until createCategoryMap has run. The navigation events read whatever strings were last
 * assigned, so callers set or reset those strings before logging.
 */
package com.ralvilix.digital.core.util.analytics

import android.content.Context

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.data.product.analytics.ProductEvents
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.events.AppEvents
import com.ralvilix.digital.core.util.analytics.property.AppProperty
import com.orhanobut.logger.Logger

class AppAnalyticsLogger(
    private val analyticsService: AnalyticsService,
    private val context: Context
) {
    /**
     * Resolved once at construction from the string resources, then passed to both product-view
     * events.
     */
    private val currency = context.resources.getString(R.string.currency_label)

    fun logAppReviewEvent(eventName: String) {
        analyticsService.log(
            AppEvents.LogEmptyEvent(eventName)
        )
    }

    fun logScreenEvent(screenName: String, screenClass: String) {
        analyticsService.log(AppEvents.ScreenView(screenName, screenClass))
    }

    fun loginEvent(sessionType: SessionType) {
        // SessionType.GUEST sets the LoginStatus property to "guest" and every other session type
        // sets "logged-in". The property is set before the login event is logged.
        if (sessionType == SessionType.GUEST)
            loginStatus("guest")
        else
            loginStatus("logged-in")
        analyticsService.log(AppEvents.LoginEvent(sessionType))
    }

    fun logSignUpMethod(sessionType: SessionType) {
        // Only USER updates the login status here; any other session type leaves the property as
        // it was and still logs the sign-up event.
        if (sessionType == SessionType.USER)
            loginStatus("logged-in")
        analyticsService.log(AppEvents.SignUpMethod(sessionType))
    }

    /** Product Events*/
    fun productView(product: Product) {
        // Every product view logs two events, both carrying the same currency label.
        analyticsService.log(AppEvents.ViewProduct(product, currency))
        analyticsService.log(AppEvents.ViewProductFacebook(product, currency))
    }

    fun selectContent(item: Any) {
        // Only Product items are handled; any other type logs nothing.
        when (item) {
            is Product -> {
                // The selected-item event is logged for every product, whatever its stock.
                analyticsService.log(AppEvents.SelectedItem(item))
                if (item.stockType == StockType.OutOfStock) {
                    // A name longer than 36 characters is cut to substring(0, 35), which keeps 35
                    // characters. A 40-character name becomes its first 35, a 36-character name is
                    // kept whole, and a 37-character name drops to 35.
                    val outOFStockvalue = if (item.productName.length > AnalyticsUtil.STRING_MAX_LENGTH)
                        item.productName.substring(
                            AnalyticsUtil.STRING_START_INDEX,
                            AnalyticsUtil.STRING_END_INDEX
                        ) else item.productName
                    // The OutOfStock property is set before the out-of-stock event is logged.
                    analyticsService.setUserProperty(AppProperty.OutOfStock(outOFStockvalue))
                    analyticsService.log(
                        ProductEvents.OutOfStockEvent(
                            item
                        )
                    )
                }
            }
        }
    }

    /** Category navigation Flow*/

    fun logMainNavigation(mainNav: String) {
        analyticsService.log(AppEvents.AppMainNavEvent(mainNav))
    }

    fun logPromoNav(promo_nav: String) {
        analyticsService.log(AppEvents.PromoNavEvent(promo_nav))
    }

    fun productCategoryNavEvent() {
        // Sends PRODUCT_CAT as it stands when called. It is empty if it was never assigned or
        // resetCategoryNav ran last.
        analyticsService.log(ProductEvents.ProductCategoryNavEvent(AnalyticsUtil.PRODUCT_CAT))
    }

    fun productSubCatNavEvent() {
        // With PRODUCT_CAT "Food", PRODUCT_SUB_CAT "Dairy" and an empty PRODUCT_SUB_CAT_2, the
        // value is "Food:Dairy"; with PRODUCT_SUB_CAT_2 "Milk" it is "Food:Dairy:Milk".
        analyticsService.log(ProductEvents.ProductSubCategoryNavEvent(AnalyticsUtil.getSubCategory()))
    }

    fun logNewsLetter(enableEmail: Boolean) {
        analyticsService.log(AppEvents.NewsLetterSingUp(enableEmail))
    }

    fun logSearchTerm(query: String, searchType: String) {
        analyticsService.log(AppEvents.Search(query, searchType))
    }

    fun setlocale(locale: String) {
        analyticsService.setUserProperty(AppProperty.Locale(locale))
    }

    fun setUserId(userID: String) {
        analyticsService.setUserProperty(AppProperty.UserID(userID))
    }

    fun loginStatus(loginStatus: String) {
        analyticsService.setUserProperty(AppProperty.LoginStatus(loginStatus))
    }

    fun setPaymentMethod(paymentMethod: String) {
        analyticsService.setUserProperty(AppProperty.PaymentMethod(paymentMethod))
    }

    fun setShippingMethod(shippingMethod: FulfillmentType) {
        // CNC maps to "store collect", HD to "home delivery", and any other fulfillment type to
        // "NA".
        val shippingValue = when (shippingMethod) {
            FulfillmentType.CNC -> "store collect"
            FulfillmentType.HD -> "home delivery"
            else -> "NA"
        }
        analyticsService.setUserProperty(AppProperty.ShippingMethod(shippingValue))
    }

    fun setStoreName(storeName: String) {
        analyticsService.setUserProperty(AppProperty.StoreName(storeName))
    }

    fun setOutOfStock(outOfStock: String) {
        analyticsService.setUserProperty(AppProperty.OutOfStock(outOfStock))
    }

    fun setLoyaltyPoints(loyaltyPoints: String) {
        analyticsService.setUserProperty(AppProperty.LoyaltyPoints(loyaltyPoints))
    }

    fun setSelectedDeliverySlot(slot: String) {
        analyticsService.setUserProperty(AppProperty.DeliverySlot(slot))
    }

    fun logErrorType(errorValue: String, errorMessage: String) {
        analyticsService.log(AppEvents.ErrorTypeEvent(errorValue, errorMessage))
    }

    fun campaignInfo(
        product: Product,
        source: String,
        medium: String,
        campaignName: String,
        term: String
    ) {
        analyticsService.log(
            AppEvents.CampaignInfo(
                product,
                source,
                medium,
                campaignName,
                term
            )
        )
    }

    fun viewPromo(
        promoUrl: String,
        promotionName: String,
        creativeName: String,
        promotionID: String,
        item: Any? = null
    ) {
        // The safe cast sends null when item is null or not a Product.
        analyticsService.log(
            AppEvents.ViewPromo(
                promoUrl,
                promotionName,
                creativeName,
                promotionID,
                item as? Product
            )
        )
    }

    fun selectPromo(
        promoUrl: String,
        promotionName: String,
        creativeName: String,
        promotionID: String
    ) {
        analyticsService.log(
            AppEvents.SelectPromo(
                promoUrl,
                promotionName,
                creativeName,
                promotionID
            )
        )
    }

    fun imageScroll(scrollDirection: String, product_sku_id: String) {
        analyticsService.log(AppEvents.ImageScroll(scrollDirection, product_sku_id))
    }

    fun logLoyaltyEvent(eventName: String) {
        // Logs an event that carries only its name, the same as logAppReviewEvent.
        analyticsService.log(AppEvents.LogEmptyEvent(eventName))
    }

    class AnalyticsUtil {

        /**
         * A node in the category tree that points upward to its parent, so a lookup can walk from
         * a leaf to the root.
         */
        data class ProductCategory(
            val categoryId: String,
            var categoryName: String,
            var parentCategory: ProductCategory? = null
        )

        /**
         * These members live on the companion, so their values are shared by every
         * AppAnalyticsLogger and every caller in the process.
         */
        companion object {
            var PRODUCT_CAT: String = String.getEmpty()
            var PRODUCT_SUB_CAT: String = String.getEmpty()
            var PRODUCT_SUB_CAT_2: String = String.getEmpty()
            val STRING_START_INDEX: Int = 0
            val STRING_MAX_LENGTH: Int = 36
            val STRING_END_INDEX: Int = 35
            val SUB_CAT_SEPERATOR: String = ":"
            /**
             * Keyed by categoryId. A repeated id overwrites the earlier entry, and nothing here
             * clears the map, so repeated createCategoryMap calls add to it.
             */
            var mapCategories: MutableMap<String, ProductCategory> =
                mutableMapOf<String, ProductCategory>()

            //region Category methods

            private fun getCategoryName(
                category: Category,
                parentCategory: ProductCategory? = null
            ) {
                // Visits the tree depth-first. Each child receives currentCat as its parent, so
                // every stored node links back through its ancestors to a root.
                val currentCat =
                    ProductCategory(category.categoryId, category.categoryName, parentCategory)

                mapCategories[category.categoryId] = currentCat

                category.subCategories?.forEach { child ->
                    getCategoryName(child, currentCat)
                }
            }

            fun createCategoryMap(categoryList: List<Category>?) {
                // A null list adds nothing and leaves the existing map as it is.
                categoryList?.forEach {
                    getCategoryName(it)
                }
                Logger.d("mapCategories = $mapCategories")
            }

            fun getCategoryName(categoryID: String): String? {
                // An unknown id returns "NA"; a mapped id returns its stored name.
                return if (mapCategories.containsKey(categoryID)) {
                    mapCategories[categoryID]?.categoryName
                } else
                    "NA"
            }

            fun getCategoryName(product: Product): String? {
                // Only the first parent id is looked up. A null or empty parentCategories list
                // leaves the result at "NA".
                var categName: String? = "NA"
                product.parentCategories?.let {
                    if (it.isNotEmpty())
                        categName = getCategoryName(
                            categoryID = it.first().safeGet()
                        )
                }
                return categName
            }

            /**
             * Takes the last mapped parent category of the product; returns its parent's name
             * when it also has a grandparent, its own name when it only has a parent, else empty.
             */
            fun getCategoryNameFromParentCategories(product: Product): String {
                var categName = String.getEmpty()
                var level1Category = String.getEmpty()
                var level2Category = String.getEmpty()
                var level3Category = String.getEmpty()
                product.parentCategories?.let {
                    if (it.isNotEmpty()) {
                        var innerParentCategory: ProductCategory? = null
                        // Among the ids found in the map, the last one wins, and unmapped ids are
                        // skipped. If none is mapped, innerParentCategory stays null, total stays
                        // 0 and the result is empty.
                        it.forEach { catid ->
                            if (mapCategories.containsKey(catid)) {
                                innerParentCategory = mapCategories[catid]
                            }
                        }

                        val innerParentCategoryName = innerParentCategory?.categoryName.safeGet()
                        var total = 0

                        // level3 is only reachable through level2, so total counts at most two
                        // ancestors even for deeper chains.
                        val level2 = innerParentCategory?.parentCategory
                        level2?.categoryName?.let {
                            level2Category = it
                            total++
                        }
                        level2?.parentCategory?.categoryName?.let {
                            level3Category = it
                            total++
                        }
                        level1Category = innerParentCategoryName
                        // For the mapped chain Milk→Dairy→Food, level2 is Dairy and level3 is
                        // Food, so total is 2 and "Dairy" is returned. For Dairy→Food, total is 1
                        // and "Dairy" is returned as the node's own name. A root with no parent
                        // gives total 0 and an empty string.
                        categName = when (total) {
                            2 -> level2Category
                            1 -> level1Category
                            else -> categName
                        }
                    }
                }
                return categName.safeGet()
            }
            //endregion

            /**Category Navigation*/
            fun resetCategoryNav() {
                // Clears all three navigation levels, while resetSubCat below keeps PRODUCT_CAT.
                // Both only affect what later navigation events send.
                PRODUCT_CAT = String.getEmpty()
                PRODUCT_SUB_CAT = String.getEmpty()
                PRODUCT_SUB_CAT_2 = String.getEmpty()
            }

            fun resetSubCat() {
                PRODUCT_SUB_CAT = String.getEmpty()
                PRODUCT_SUB_CAT_2 = String.getEmpty()
            }

            fun getSubCategory(): String = buildString {
                append(PRODUCT_CAT)
                append(SUB_CAT_SEPERATOR)
                append(PRODUCT_SUB_CAT)
                // An empty PRODUCT_SUB_CAT still adds its separator, so "Food" alone gives
                // "Food:". The second separator is added only when the third level is non-empty.
                if (PRODUCT_SUB_CAT_2.isNotEmpty())
                    append(SUB_CAT_SEPERATOR + PRODUCT_SUB_CAT_2)
            }
        }

    }
}
