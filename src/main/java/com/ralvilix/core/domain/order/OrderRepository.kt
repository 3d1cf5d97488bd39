/*
 * Declares the basket, store, checkout and coupon operations as suspending calls, each returning
 * its outcome inside a Result. Most basket and checkout changes return the updated Order, so a
 * caller can refresh from the response. The coupon calls instead return an OrderWithCoupon that
 * may be null. The repository also exposes a MenuItemBadgeManager.
 */
package com.ralvilix.core.domain.order

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.DeliveryType
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.OrderWithCoupon
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.MenuItemBadgeManager

interface OrderRepository {
    val menuItemBadgeManager: MenuItemBadgeManager
    /**
     * When no locale is passed, it defaults to "en_AE". removeFromBasket uses the same default.
     */
    suspend fun getBasket(locale: String = "en_AE"): Result<Order>
    suspend fun getProductStores(productId: String, skuId: String): Result<List<Store>>
    /**
     * addOns defaults to null, so a plain product can be added with only a quantity.
     */
    suspend fun addToBasket(
        product: Product,
        quantity: Int,
        addOns: List<OrderItem.AddOn>? = null
    ): Result<Order>

    suspend fun removeFromBasket(product: Product, locale: String = "en_AE"): Result<Order>
    suspend fun updateBasketItemQuantity(product: Product, quantity: Int): Result<Order>
    suspend fun updateAddon(product: Product, quantity: Int, addonId: String?, note: String? = null): Result<Order>
    suspend fun deleteAddon(product: Product, quantity: Int, addonId: String?, note: String?): Result<Order>
    /**
     * The notes are passed as a key-value map, and the result carries a Boolean instead of an
     * Order.
     */
    suspend fun saveOrderNotes(map: Map<String, String>): Result<Boolean>
    suspend fun getStores(): Result<List<Store>>
    suspend fun updateShipment(order: Order): Result<Order>
    suspend fun updatePayment(paymentMethod: String): Result<Order>
    suspend fun applyLoyaltyPoints(points: String): Result<Order>
    /**
     * The Result can succeed and still hold null, so callers must check both the Result and the
     * value.
     */
    suspend fun applyCoupon(couponCode: String): Result<OrderWithCoupon?>
    suspend fun removeCoupon(couponCode: String): Result<OrderWithCoupon?>
    suspend fun getDeliveryTypes(): Result<List<DeliveryType>>
}
