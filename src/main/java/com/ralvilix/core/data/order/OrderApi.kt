/*
 * Declares Retrofit endpoints for the basket and checkout flow. These cover adding, updating and
 * removing basket items and add-ons, reading the basket, and setting shipping details, payment
 * method, coupons, loyalty points and order notes. They also load stores and fulfillment methods.
 * Each call is a suspend function whose result is wrapped in MozComResponseEntity, and most basket
 * and order changes return an OrderResponse. Paths are relative, so they resolve against the base
 * URL of the Retrofit instance that builds this interface.
 */
package com.ralvilix.core.data.order

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.order.model.FulfillmentTypeResponse
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.data.order.model.OrderResponse
import com.ralvilix.core.data.order.model.OrderWithCouponResponse
import com.ralvilix.core.data.order.model.ShipmentRequestBody
import com.ralvilix.core.data.store.model.StoreResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * A service have endpoints related to orders and basket
 */
interface OrderApi {
    /**
     * These are path prefixes shared by the annotations below, and they must stay compile-time
     * constants to be usable inside annotation arguments.
     */
    companion object {
        const val BASKET_API = "orders/cart"
        const val ORDER_API = "orders"
    }

    // Basket
    @POST("$BASKET_API/item")
    suspend fun addToBasket(@Body body: OrderItem, @Query("locale", encoded = true) locale: String): MozComResponseEntity<OrderResponse>

    /**
     * The locale query is marked encoded, so Retrofit sends the value without percent-encoding it,
     * and callers must pass a string that is already URL-safe.
     */
    @PATCH("$BASKET_API/item/quantity")
    suspend fun updateBasketItemQuantity(@Query("locale", encoded = true) locale: String, @Body body: OrderItem): MozComResponseEntity<OrderResponse>

    /**
     * Add-on edits use the ORDER_API prefix rather than BASKET_API, even though they take the same
     * OrderItem body.
     */
    @PATCH("$ORDER_API/item/addons")
    suspend fun updateAddon(@Query("locale", encoded = true) locale: String, @Body body: OrderItem): MozComResponseEntity<OrderResponse>

    // DELETE with a request body
    @HTTP(method = "DELETE", path = "$ORDER_API/item/addons", hasBody = true)
    suspend fun deleteAddon(@Query("locale", encoded = true) locale: String, @Body body: OrderItem): MozComResponseEntity<OrderResponse>

    @HTTP(method = "DELETE", path = "$BASKET_API/item", hasBody = true)
    suspend fun deleteFromBasket(@Query("locale", encoded = true) locale: String, @Body body: OrderItem): MozComResponseEntity<OrderResponse>

    @GET(BASKET_API)
    suspend fun getBasket(@Query("locale", encoded = true) locale: String): MozComResponseEntity<OrderResponse>

    @PATCH("$ORDER_API/shipping-details")
    suspend fun updateShipmentDetails(@Body body: ShipmentRequestBody): MozComResponseEntity<OrderResponse>

    @PATCH("$ORDER_API/selected/payment-method")
    suspend fun updatePaymentMethod(
        @Query("paymentMethod", encoded = true) paymentMethod: String,
    ): MozComResponseEntity<OrderResponse>

    @POST("$ORDER_API/coupon")
    suspend fun applyCoupon(@Query("couponCode", encoded = true) couponCode: String): MozComResponseEntity<OrderWithCouponResponse>

    /**
     * The coupon is identified only by the query parameter, and no body is sent.
     */
    @HTTP(method = "DELETE", path = "$ORDER_API/coupon", hasBody = false)
    suspend fun removeCoupon(@Query("couponCode", encoded = true) couponCode: String): MozComResponseEntity<OrderWithCouponResponse>

    /**
     * The points value goes into the URL path as a string, and Retrofit percent-encodes it because
     * encoded is not set.
     */
    @POST("$ORDER_API/apply-loyalty/points/{points}")
    suspend fun applyLoyaltyPoints(@Path("points") points: String): MozComResponseEntity<OrderResponse>

    /**
     * "All" is a literal path segment, unlike the product lookup below, which fills in both
     * placeholders.
     */
    @GET("$ORDER_API/stores/All")
    suspend fun getStores(): MozComResponseEntity<List<StoreResponse>>

    @GET("stores/cnc/product/{productId}/sku/{skuId}")
    suspend fun getProductStores(@Path("productId") productId: String, @Path("skuId") skuId: String): MozComResponseEntity<List<StoreResponse>>

    @GET("shipments/fulfillment-methods")
    suspend fun getFulfillmentTypes(): MozComResponseEntity<List<FulfillmentTypeResponse>>

    /**
     * The map is sent as a JSON object body whose keys are not fixed here, and the Boolean result
     * may be null.
     */
    @PUT("$ORDER_API/shipments/notes")
    suspend fun saveOrderNotes(@Body map: Map<String, String>): MozComResponseEntity<Boolean?>
}
