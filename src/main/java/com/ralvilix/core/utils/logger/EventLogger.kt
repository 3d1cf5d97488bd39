/*
 * Sends app analytics events to both a Firebase logger and a Facebook logger, with one call per
 * user action. Most methods call the Firebase logger first and the Facebook one inside also, so
 * the Facebook event is sent only after the Firebase call returns. Login and shipping-info events
 * go to Firebase alone. selectContent maps domain objects to a content type and an id before
 * logging.
 */
package com.ralvilix.core.utils.logger

import android.util.Log
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.brand.model.Brand
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.ColorVariant
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.Sort

private const val TAG = "EventLogger"

class EventLogger(
    private val firebaseEventLogger: FirebaseEventLogger,
    private val facebookEventLogger: FacebookEventLogger
) {
    fun loginEvent(
        sessionType: SessionType,
    ) {
        firebaseEventLogger.logLoginEvent(sessionType)
    }

    /**
     * A Product logs a select-item event and a Facebook view event, then returns early. Its first
     * parent category, or "NA" when it has none, is passed as both category arguments. Each other
     * listed type supplies a type label and an id, and the first matching check wins.
     */
    fun selectContent(item: Any) {
        var type: String? = null
        var id: String? = null
        if (item is Product) {
            val category = when {
                item.parentCategories.isEmpty() -> "NA"
                else -> item.parentCategories.first()
            }
            return firebaseEventLogger.logSelectItem(item.productId, category, category)
                .also { facebookEventLogger.logViewedContentEvent(item) }


        } else if (item is Category) {
            type = "Category"
            id = item.categoryId
        } else if (item is Brand) {
            type = "Brand"
            id = item.brandId
        } else if (item is Sort) {
            type = "Sort"
            id = item.name
        } else if (item is Filter) {
            type = "Filter"
            id = item.name
        } else if (item is Filter.Item) {
            type = "Filter.Item"
            id = item.id
        } else if (item is ColorVariant) {
            type = "ColorVariant"
            id = item.productId
        } else if (item is Asset) {
            type = "Asset"
            // An asset without a redirect link, or with a null title, leaves id null and so logs
            // nothing.
            id = item.redirectLink?.title
        } else if (item is City) {
            type = "City"
            id = item.code
        } else if (item is Area) {
            type = "Area"
            id = item.code
        } else if (item is Store) {
            type = "Store"
            id = item.id
        }

        // Unlisted item types, or a null or blank id such as an empty code, skip both loggers and
        // only write a debug log.
        if (type.isNullOrBlank() || id.isNullOrBlank()) {
            Log.d(TAG, "selectContent: $type, $id")
            return
        }

        firebaseEventLogger.logSelectContent(type, id)
            .also {
                facebookEventLogger.logViewedContentEvent(type, id)
            }
    }

    fun addToCart(product: Product, quantity: Int) {
        firebaseEventLogger.logAddToCart(product, quantity)
            .also { facebookEventLogger.logAddedToCartEvent(product, quantity) }
    }

    fun beginCheckout(order: Order) {
        firebaseEventLogger.logBeginCheckout(order)
            .also {
                facebookEventLogger.logInitiatedCheckoutEvent(order)
            }
    }

    fun selectShippingInfo(order: Order) {
        firebaseEventLogger.logShippingInfo(
            order,
            order.selectedFulfillmentType.toString()
        )
    }

    fun selectPaymentInfo(order: Order, paymentType: String) {
        firebaseEventLogger.logPayInfo(order, paymentType)
            .also {
                facebookEventLogger.logAddPaymentInfoEvent(paymentType)
            }
    }

    fun orderConfirmed(order: Order) {
        // The Facebook side reads the order's first product, so an empty product list makes that
        // call throw after Firebase has already logged.
        firebaseEventLogger.logPurchases(order)
            .also {
                facebookEventLogger.logPurchases(order)
            }
    }
}
