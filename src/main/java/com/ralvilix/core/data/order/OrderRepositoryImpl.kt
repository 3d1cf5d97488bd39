/*
 * Implements the order repository by wrapping each order API call (basket edits, add-ons, coupons,
 * delivery types, shipment, payment, stores, loyalty points and notes) in the shared call helper,
 * which turns the response entity into a Result. Public methods build a request body from domain
 * objects where one is needed, then pass the API call and the matching mapper to call. On success
 * call maps the data, on failure it builds an ApiError, and anything thrown is handed to
 * NetworkRequestFactory. Shipment updates also go through mapShipmentRequest and mapStoreContacts
 * to turn the selected fulfillment type into a shipment based on either an address or a store.
 */
package com.ralvilix.core.data.order

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.DeliveryTypeMapper
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.model.OrderWithCouponMapper
import com.ralvilix.core.data.order.model.ShipmentRequest
import com.ralvilix.core.data.order.model.ShipmentRequestBody
import com.ralvilix.core.data.profile.address.mapAddressBody
import com.ralvilix.core.data.profile.model.MobileNumber
import com.ralvilix.core.data.store.model.OrderNotesMapper
import com.ralvilix.core.data.store.model.StoreMapper
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.OrderWithCoupon
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ToysRUsSpecific
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.orhanobut.logger.Logger

/**
 * The mapper passed to call by each method fixes the Result payload type: storeMapper for store
 * lookups, orderWithCouponMapper for coupon changes, and mapper for most basket operations.
 */
class OrderRepositoryImpl(
    private val orderApi: OrderApi,
    private val mapper: OrderMapper,
    private val orderWithCouponMapper: OrderWithCouponMapper,
    private val storeMapper: StoreMapper,
    private val deliveryTypeMapper: DeliveryTypeMapper,
    private val orderNotesMapper: OrderNotesMapper,
    override val menuItemBadgeManager: MenuItemBadgeManager
) : OrderRepository {

    // Runs the request and turns the response entity into a Result, mapping the data when there is some
    private inline fun <T, R> call(
        mapper: ModelMapper<T, R>?,
        request: () -> MozComResponseEntity<T>
    ): Result<R> {
        val factory = NetworkRequestFactory
        return try {
            val entity = request()
            if (entity.isSuccess) {
                val data = entity.responseData
                // A successful response gives Success only when both the data and the mapper are
                // non-null; a success with null data, or a null mapper, gives
                // SuccessWithNoResponse, so callers must handle both success shapes.
                if (data != null && mapper != null) Result.Success(mapper.map(data)) else Result.SuccessWithNoResponse
            } else {
                val error = entity.error ?: "DEFAULT_ERROR"
                // The message falls back from the first server message, to the error code, to
                // fixed text; for example, with no messages and error "X" the result is
                // ApiError("X", "X").
                val message = entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                Result.Error(ApiError(error, message))
            }
        } catch (e: Throwable) {
            // mapper.map runs inside the try, so mapping failures are logged and converted by
            // handleException just like network failures.
            Logger.e(e, " <- Exception")
            factory.handleException(e)
        }
    }

    override suspend fun addToBasket(product: Product, quantity: Int, addOns: List<OrderItem.AddOn>?) =
        call(mapper) {
            // If appSpecificData is not of the cast type, the cast throws inside call's try, and
            // the caller receives the result of handleException instead of a crash.
            val orderItem = OrderItem(
                productId = product.productId,
                skuId = product.skuId,
                quantity = quantity,
                addons = addOns,
                offerId = (product.appSpecificData as ToysRUsSpecific).offerId)
            orderApi.addToBasket(orderItem, "en_AE")
        }

    override suspend fun getBasket(locale: String) =
        call(mapper) { orderApi.getBasket(locale) }

    override suspend fun removeFromBasket(product: Product, locale: String) =
        call(mapper) {
            // Removal sends the product's own quantitySelected and seqNumber rather than a
            // quantity argument.
            val basketItem = OrderItem(
                productId = product.productId,
                skuId = product.skuId,
                quantity = product.quantitySelected,
                sequenceNo = product.seqNumber
            )
            orderApi.deleteFromBasket(locale, basketItem)
        }

    override suspend fun updateBasketItemQuantity(product: Product, quantity: Int) =
        call(mapper) {
            // This uses the same cast as addToBasket, so a product with other app-specific data
            // ends as a handled error result.
            val body = OrderItem(product.productId, product.skuId, quantity, product.seqNumber,
                offerId = (product.appSpecificData as ToysRUsSpecific).offerId)
            orderApi.updateBasketItemQuantity("en_AE", body)
        }

    override suspend fun updateAddon(
        product: Product,
        quantity: Int,
        addonId: String?,
        note: String?
    ): Result<Order> =
        call(mapper) {
            // updateAddon and deleteAddon build identical bodies; only the endpoint they call
            // differs.
            val ids = OrderItem(
                productId = product.productId,
                skuId = product.skuId,
                quantity = quantity,
                sequenceNo = product.seqNumber,
                addonId = addonId,
                message = note
            )
            orderApi.updateAddon("en_AE", ids)
        }

    override suspend fun deleteAddon(
        product: Product,
        quantity: Int,
        addonId: String?,
        note: String?
    ): Result<Order> =
        call(mapper) {
            val ids = OrderItem(
                productId = product.productId,
                skuId = product.skuId,
                quantity = quantity,
                sequenceNo = product.seqNumber,
                addonId = addonId,
                message = note
            )
            orderApi.deleteAddon("en_AE", ids)
        }

    override suspend fun applyCoupon(couponCode: String): Result<OrderWithCoupon> =
        call(orderWithCouponMapper) {
            orderApi.applyCoupon(couponCode)
        }

    override suspend fun removeCoupon(couponCode: String): Result<OrderWithCoupon> =
        call(orderWithCouponMapper) {
            orderApi.removeCoupon(couponCode)
        }

    /**
     * Fulfillment types are mapped by deliveryTypeMapper rather than the order mapper.
     */
    override suspend fun getDeliveryTypes() = call(deliveryTypeMapper) {
        orderApi.getFulfillmentTypes()
    }

    override suspend fun updateShipment(order: Order): Result<Order> =
        call(mapper) {
            // The fulfilment type is sent as the toString of the selected type, and exactly one
            // shipment is built for it.
            val requestBody = ShipmentRequestBody(
                fulfilmentType = order.selectedFulfillmentType.toString(),
                shipments = listOf(mapShipmentRequest(order.selectedFulfillmentType))
            )
            orderApi.updateShipmentDetails(requestBody)
        }

    override suspend fun updatePayment(paymentMethod: String) =
        call(mapper) {
            orderApi.updatePaymentMethod(paymentMethod)
        }

    override suspend fun getStores() =
        call(storeMapper) {
            orderApi.getStores()
        }

    override suspend fun getProductStores(productId: String, skuId: String) =
        call(storeMapper) {
            orderApi.getProductStores(productId, skuId)
        }

    override suspend fun applyLoyaltyPoints(points: String) =
        call(mapper) {
            orderApi.applyLoyaltyPoints(points)
        }

    private fun mapShipmentRequest(fulfillmentType: FulfillmentType): ShipmentRequest {
        var address: Address? = null
        var store: Store? = null
        when (fulfillmentType) {
            // HD expects its details to be an Address, and every other type expects a Store; a
            // mismatch throws ClassCastException, which updateShipment's call wrapper catches.
            FulfillmentType.HD -> address = fulfillmentType.details as Address
            else -> store = fulfillmentType.details as Store
        }

        // For HD, store is null, so storeId is null and every contact field is empty. For a store
        // type, address is null, so addressId and address are null and newAddress is true, because
        // address?.id == null holds when address is null.
        return ShipmentRequest(
            shipmentId = fulfillmentType.shipmentId,
            addressId = address?.id,
            address = address?.let { mapAddressBody(it) },
            newAddress = address?.id == null,
            shippingMethod = fulfillmentType.shippingMethod,
            storeId = store?.id,
            contactDetails = mapStoreContacts(store?.address?.contactDetails)
        )
    }

    /**
     * Converts domain contact details to the data-layer type of the same name; a null input or
     * null name and email fields become empty strings, while dial code and number stay nullable.
     */
    private fun mapStoreContacts(contactDetails : ContactDetails?) : com.ralvilix.core.data.order.model.ContactDetails {
        return com.ralvilix.core.data.order.model.ContactDetails(
            firstName = contactDetails?.firstName ?: "",
            email = contactDetails?.email ?: "",
            lastName = contactDetails?.lastName ?: "",
            mobile = MobileNumber(
                dialCode = contactDetails?.phone?.extension,
                number = contactDetails?.phone?.number
            )
        )
    }

    /**
     * The notes map is sent unchanged, and the response is mapped by orderNotesMapper.
     */
    override suspend fun saveOrderNotes(map: Map<String, String>) =
        call(orderNotesMapper) { orderApi.saveOrderNotes(map) }
}
