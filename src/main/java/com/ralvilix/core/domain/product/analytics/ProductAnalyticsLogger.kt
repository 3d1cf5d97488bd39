/*
 * Turns product-screen actions into analytics events. Each public method builds one ProductEvents
 * or AppEvents object from its arguments and passes it to AnalyticsService.log, returning nothing.
 * The only state is the injected service and a currency label read from resources when the object
 * is created.
 */
package com.ralvilix.core.domain.product.analytics

import android.content.Context
import com.ralvilix.core.data.product.analytics.ProductEvents
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.events.AppEvents

class ProductAnalyticsLogger(
    private val analyticsService: AnalyticsService,
    context: Context,
) {
    /**
     * Resolved once in the constructor, so a later resource configuration change is not picked up
     * by this instance.
     */
    private val currency: String = context.resources.getString(R.string.currency_label)

    fun filterProduct(
        brand: String,
        category: String,
        promotion: String,
        priceRange: String,
        age: String,
        gender: String,
        recommendedFor: String,
        character: String
    ) {
        analyticsService.log(
            ProductEvents.FilterProduct(
                brand = brand,
                category = category,
                promotion = promotion,
                priceRange = priceRange,
                age = age,
                gender = gender,
                recommendedFor = recommendedFor,
                character = character
            )
        )
    }

    /**
     * ourSuggestions and mostRelevant default to String.empty, so callers that pass only the price
     * and product sorts still log a complete event.
     */
    fun sortProduct(
        priceSort: String,
        productSort: String,
        ourSuggestions: String = String.empty,
        mostRelevant: String = String.empty
    ){
        analyticsService.log(
            ProductEvents.SortProduct(
                priceSort = priceSort,
                productSort = productSort,
                ourSuggestion = ourSuggestions,
                mostRelevant = mostRelevant,
            )
        )
    }

    /**
     * Only product.productId reaches the event, and the other product fields are not sent.
     */
    fun shareProduct(shareMethod: String, contentType: String, product: Product) {
        analyticsService.log(
            AppEvents.ShareItem(shareMethod, contentType, product.productId)
        )
    }

    fun viewProductList(
        products: List<Product>,
        selectedProdCategoryID: String,
        currentProduct: Product
    ) {
        analyticsService.log(
            ProductEvents.ViewProductList(
                products, selectedProdCategoryID, currentProduct
            )
        )
    }
}
