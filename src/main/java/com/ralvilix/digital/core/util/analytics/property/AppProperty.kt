/*
 * Wraps each user property the app records in its own small class, so callers supply only the
 * value string. Each subclass fixes the property name from
 * FirebaseAnalyticsConstants.UserProperties and sets the provider list to ANALYTICS_FIREBASE
 * alone. Instances are passed to an AnalyticsService's setUserProperty. FirebaseAnalyticsProvider
 * writes them because its provider is listed. FacebookAnalyticsProvider skips them because
 * ANALYTICS_FACEBOOK is never in these lists.
 */
package com.ralvilix.digital.core.util.analytics.property

import com.ralvilix.digital.core.util.analytics.base.AnalyticsProperty
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.ralvilix.digital.core.util.analytics.constants.FirebaseAnalyticsConstants

object AppProperty {

    /**
     * All subclasses share one shape and differ only in the constant used for the name. A new
     * property needs its own UserProperties constant plus a class like this one. To reach another
     * provider, add it to the list.
     */
    class UserID(userId: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.USER_ID.property,
        parameter = userId,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class LoginStatus(loginStatus: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.LOGIN_STATUS.property,
        parameter = loginStatus,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class DeliverySlot(slot: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.DELIVERY_SLOT.property,
        parameter = slot,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class Locale(locale: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.LOCALE.property,
        parameter = locale,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class PaymentMethod(paymmetMethod: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.PAYMENT_METHOD.property,
        parameter = paymmetMethod,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class ShippingMethod(shippingMethod: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.SHIPPING_METHOD.property,
        parameter = shippingMethod,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class StoreName(storeName: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.STORE_NAME.property,
        parameter = storeName,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * The value is a String like every other property here, so the caller chooses its text form.
     */
    class OutOfStock(outOfStock: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.OUT_OF_STOCK.property,
        parameter = outOfStock,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * The points arrive already formatted as text. Firebase stores them as given.
     */
    class LoyaltyPoints(loyaltyPoints: String) : AnalyticsProperty(
        propertyName = FirebaseAnalyticsConstants.UserProperties.LOYALTY_POINTS.property,
        parameter = loyaltyPoints,
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )
}
