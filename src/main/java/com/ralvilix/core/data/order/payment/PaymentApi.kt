/*
 * Declares the Retrofit suspend endpoints for paying for an order: listing payment methods,
 * initiating payment, fetching signed card data, reading a confirmed order, and submitting a
 * cash-on-delivery or loyalty order. Every call returns its payload wrapped in
 * MozComResponseEntity.
 */
package com.ralvilix.core.data.order.payment

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.order.model.OrderResponse
import com.ralvilix.core.data.order.payment.model.InitPayRequest
import com.ralvilix.core.data.order.payment.model.InitPayResponse
import com.ralvilix.core.data.order.payment.model.PayCardRequestBody
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PaymentApi {

    /**
     * The locale is fixed to en_AE in the path string rather than passed as a parameter.
     */
    @GET("shipments/payment-methods?locale=en_AE")
    suspend fun getPaymentMethods() : MozComResponseEntity<List<String>>

    @POST("orders/initiate-payment")
    suspend fun initPayment(@Body body : InitPayRequest?) : MozComResponseEntity<InitPayResponse>

    @POST("orders/payment/signed-data?locale=en_AE")
    suspend fun getSignedCardData(@Body body: PayCardRequestBody?) : MozComResponseEntity<SignedCardResponse>

    /**
     * Retrofit URL-encodes orderId into the path by default.
     */
    @GET("orders/confirmed/{orderId}")
    suspend fun getConfirmedOrderDetails(@Path(value = "orderId") orderId : String) : MozComResponseEntity<OrderResponse>

    /**
     * This call and submitOrderWithLoyalty send no body or parameters.
     */
    @POST("orders/cod/submit-order")
    suspend fun submitCODOrder() : MozComResponseEntity<OrderResponse>
    @PUT("orders/submission")
    suspend fun submitOrderWithLoyalty() : MozComResponseEntity<OrderResponse>
}
