/*
 * Turns an OrderResponse into the domain Order, filling most missing numbers with 0 or 0.0,
 * missing text with "" and missing lists with empty lists. mapOrderResponse reads mostly from the
 * price info and the first shipment and hands sub-parts to private helpers. Shipment history
 * becomes a three-step status timeline, and the first shipment becomes a FulfillmentType with its
 * id, method and details. Payments become a PaymentType and a count of redeemed loyalty points.
 * OrderMapper only binds an AppBrand so the same function can serve as a ModelMapper.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.loyalty.model.mapLoyaltyPoints
import com.ralvilix.core.data.product.model.ClosenessQualifier
import com.ralvilix.core.data.product.model.RemovedItemsResponse
import com.ralvilix.core.data.product.model.mapProductDetail
import com.ralvilix.core.data.profile.address.model.AddressResponse
import com.ralvilix.core.data.profile.address.model.mapAddressResponse
import com.ralvilix.core.data.profile.address.model.mapContactDetails
import com.ralvilix.core.data.store.model.mapStore
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardType
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.Adjustment
import com.ralvilix.core.domain.order.model.AppliedCoupon
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.order.model.RemovedItems
import com.ralvilix.core.domain.order.model.ShippingStatus
import com.ralvilix.core.utils.capitalizeWords

/**
 * Holds the brand only to forward it to mapOrderResponse, which passes it to mapProductDetail for
 * each line item.
 */
class OrderMapper(
    private val brandName: AppBrand
) : ModelMapper<OrderResponse, Order> {

    override fun map(responseModel: OrderResponse): Order {
        return mapOrderResponse(responseModel, brandName)
    }
}

fun mapOrderResponse(responseModel: OrderResponse, brandName: AppBrand): Order {
    return with(responseModel) {
        // Most fields come from the first shipment only, and later shipments reach the Order only
        // through the shipments list passed along. deliveryProgress and qualifiedMessage both read
        // the first closeness qualifier, giving -1 and "" when there is none. orderTotalToPay is
        // the raw balance or 0.0, while orderTotal falls back to the gross price. mobile falls
        // back from the mobile number to telephone1, and name falls back to the order-level email.
        // status is lowercased before capitalizeWords, so an all-caps value is not kept as is.
        Order(
            numberOfItems = lineItems?.size ?: 0,
            subTotal = priceInfoResponse?.discountedItemSubTotal ?: 0.0,
            deliveryCost = priceInfoResponse?.discountedShippingCharge?.grossPrice ?: 0.0,
            orderTotal = calculateOrderTotal(),
            orderTotalToPay = balanceAmountForPayment ?: 0.0,
            vatPercentage = priceInfoResponse?.tax?.taxPercentage ?: 0.0,
            vatTotal = priceInfoResponse?.tax?.amount ?: 0.0,
            deliveryProgress = shipments?.firstOrNull()?.priceInfoResponse?.closenessQualifiers?.firstOrNull()?.let { calculateDeliveryProgress(it) } ?: -1,
            qualifiedMessage = shipments?.firstOrNull()?.priceInfoResponse?.closenessQualifiers?.firstOrNull()?.message ?: "",
            productList = lineItems?.map { lineItem -> mapProductDetail(lineItem, brandName) } ?: emptyList(),
            adjustmentList = priceInfoResponse?.adjustments?.map { Adjustment(it.adjustmentName ?: "", it.grossPrice ?: 0.0) } ?: emptyList(),
            promotionApplied = priceInfoResponse?.maxBenefitInfo?.let { maxBenefit ->
                Adjustment(maxBenefit.calloutMessage, maxBenefit.discountPercentage ?: 0.0)
            },
            appliedCoupons = appliedCoupons?.map { couponResponse ->
                AppliedCoupon(couponResponse.couponCode, couponResponse.promotionTitle, couponResponse.discountAmount, couponResponse.discountPercentage)
            } ?: emptyList(),
            email = shipments?.firstOrNull()?.shippingAddress?.email ?: email ?: "",
            mobile = shipments?.firstOrNull()?.shippingAddress?.mobile?.number ?:
            shipments?.firstOrNull()?.shippingAddress?.telephone1?.number ?: "",
            name = shipments?.firstOrNull()?.shippingAddress?.contactPerson ?: email ?: "",
            selectedFulfillmentType = shipments.mapFulfillmentDetails(),
            selectedPaymentType = payments?.mapPaymentType(shippingAddress = shipments?.firstOrNull()?.shippingAddress),
            invoiceUrl = shipments?.firstOrNull()?.invoiceUrl,
            orderTrackingUrl = shipments?.firstOrNull()?.trackingUrl,
            id = id ?: "",
            orderNo = orderNo ?: "",
            orderDate = orderDate ?: "",
            orderStatus = status?.lowercase()?.capitalizeWords() ?: "",
            loyaltyPointsRedeemed = payments?.mapRedeemedPoints() ?: 0,
            shippedTo = shippedTo,
            shippingStatusList = shipments?.firstOrNull()?.history?.mapShippingStatuses(orderDate ?: "", shipments?.firstOrNull()?.fulfilmentType ?: if (shipments?.firstOrNull()?.collectionCenterName != null) FulfillmentType.CNC.name else "HD") ?: emptyList(),
            removedItemsList = removedItems?.map { removedItem -> removedItem.mapRemovedItems() } ?: emptyList(),
            shipments = shipments
        )
    }
}

// Mapper for RemovedItemsResponse to RemovedItems domain model
private fun RemovedItemsResponse.mapRemovedItems(): RemovedItems {
    // Copies each field one to one, with no defaults applied.
    return RemovedItems(
        productId = productId,
        skuId = skuId,
        name = name,
        imageUrl = imageUrl,
        errorCode = errorCode,
        quantity = quantity,
        seqNumber = seqNumber
    )
}

// Maps the shipment history to shipping statuses, depending on the fulfillment type
private fun List<HistoryResponse>.mapShippingStatuses(orderDate: String, fulfillmentType: String): List<com.ralvilix.core.domain.order.model.ShippingStatus> {
    // The Cancelled check runs first, so a history holding both Cancelled and Return Initiated
    // yields the cancelled timeline. Each date lookup uses lastOrNull, so the latest matching
    // entry wins, and a step with no matching entry gets a null date.
    return if (this.any { it.status == "Cancelled" }) {
        listOf(
            ShippingStatus.CONFIRMED.apply { date = orderDate },
            ShippingStatus.EMPTY,  // Empty status for cancelled
            ShippingStatus.CANCELLED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Cancelled" }?.date }
        )
    } else if (this.any { it.status == "Return Initiated" }) {
        // In the return timeline CONFIRMED still takes the order date, and RETURN_COMPLETED keeps
        // a null date until a "Return Completed" entry appears.
        listOf(
            ShippingStatus.CONFIRMED.apply { date = orderDate },
            ShippingStatus.RETURN_INIT.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Return Initiated" }?.date },
            ShippingStatus.RETURN_COMPLETED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Return Completed" }?.date }
        )
    } else {
        // The caller passes "HD" when the shipment has no fulfilment type and no collection center, so unknown types get
        // the collection steps only when they are not "HD".
        if (fulfillmentType == "HD") {
            // Unlike the cancel and return cases, CONFIRMED here takes its date from the latest
            // "Processing" entry rather than from the order date.
            listOf(
                ShippingStatus.CONFIRMED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Processing" }?.date },
                ShippingStatus.HANDED_TO_COURIER.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Handed Over to Courier" }?.date },
                ShippingStatus.DELIVERED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Delivered" }?.date }
            )
        } else { // Collection statuses
            // Any type other than exactly "HD", including "CNC" and a lower-case "hd", gets this
            // collection timeline.
            listOf(
                ShippingStatus.CONFIRMED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Processing" }?.date },
                ShippingStatus.READY_FOR_COLLECTION.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Ready For Collection" }?.date },
                ShippingStatus.COLLECTED.apply { date = this@mapShippingStatuses.lastOrNull { it.status == "Collected" }?.date }
            )
        }
    }
}

// Mapper for calculating delivery progress from ClosenessQualifier
fun calculateDeliveryProgress(closenessQualifier: ClosenessQualifier): Int {
    // -1 matches the fallback mapOrderResponse uses when no qualifier exists, so callers see one
    // value for "no progress".
    return closenessQualifier.percentageCompleted?.toInt() ?: -1
}

// Returns the loyalty points redeemed by the first loyalty payment
private fun List<PaymentResponse>.mapRedeemedPoints(): Long {
    // Only the first payment with loyalty data is read. If its pointsRedeemed is null, the result
    // is 0 even when a later payment has points.
    return this.find { it.loyalty != null }?.loyalty?.pointsRedeemed?.let { mapLoyaltyPoints(it) } ?: 0
}

// Helper function to calculate the order total
private fun OrderResponse.calculateOrderTotal(): Double {
    // Use balanceAmountForPayment if positive, otherwise use grossPrice
    val rawTotal = if (balanceAmountForPayment != null) {
        // A balance of 0.0 or less falls back to the gross price. Example: a balance of 0.0 with
        // grossPrice 120.5 gives 120.5, while a balance of 30.0 gives 30.0 whatever the gross
        // price.
        if (balanceAmountForPayment > 0) balanceAmountForPayment else priceInfoResponse?.grossPrice
    } else {
        priceInfoResponse?.grossPrice
    }

    // With neither value present, for example no price info and a null balance, the total is 0.0.
    return rawTotal ?: 0.0 // Return total, ensuring no null values
}

// Mapper for mapping shipments from OrderResponse to FulfillmentType and FulfillmentDetails
private fun List<ShipmentResponse>?.mapFulfillmentDetails(): FulfillmentType {
    // Only the first shipment decides the result. A null or empty list gives NONE without setting
    // a shipment id or method.
    val shipmentResponse = this?.firstOrNull() ?: return FulfillmentType.NONE

    // Any other non-null string is matched to a FulfillmentType constant name ignoring case,
    // and maps to NONE when no constant matches.
    return when (val fulfilmentType = shipmentResponse.fulfilmentType) {
        // These constant checks are case sensitive: "HD" lands here, while "hd" goes to the final
        // branch and becomes HD with null details.
        FulfillmentType.HD.name -> {
            // apply sets the id, method and details on the constant itself before returning it,
            // with "" standing for a missing id or method.
            FulfillmentType.HD.apply {
                setShipmentId(shipmentResponse.shipmentId ?: "")
                setShippingMethod(shipmentResponse.shippingMethod ?: "")
                setDetails(shipmentResponse.shippingAddress?.let { mapAddressResponse(it) })
            }
        }
        FulfillmentType.CNC.name -> {
            FulfillmentType.CNC.apply {
                setShipmentId(shipmentResponse.shipmentId ?: "")
                setShippingMethod(shipmentResponse.shippingMethod ?: "")
                // Details stay null unless the shipment has both collectionCenter and
                // storeDetails.
                setDetails(shipmentResponse.mapCollectionStore())
            }
        }
        // With no type given, a collection center name means CNC, then any shipping address means
        // HD. These two branches also set the shipment id and method from this shipment.
        null -> {
            // Only set collection store when fulfillmentType is null
            if (shipmentResponse.collectionCenterName != null) {
                FulfillmentType.CNC.apply {
                    setShipmentId(shipmentResponse.shipmentId ?: "")
                    setShippingMethod(shipmentResponse.shippingMethod ?: "")
                    setDetails(shipmentResponse.mapCollectionStore())
                }
            } else if (shipmentResponse.shippingAddress != null) {
                FulfillmentType.HD.apply {
                    setShipmentId(shipmentResponse.shipmentId ?: "")
                    setShippingMethod(shipmentResponse.shippingMethod ?: "")
                    setDetails(mapAddressResponse(shipmentResponse.shippingAddress))
                }
            } else {
                // NONE gets no setDetails call here, so its details are left as they were.
                FulfillmentType.NONE.apply {
                    setShipmentId(shipmentResponse.shipmentId ?: "")
                    setShippingMethod(shipmentResponse.shippingMethod ?: "")
                }
            }
        }
        // Other fulfillment types carry no details
        else -> (FulfillmentType.entries.firstOrNull { it.name.equals(fulfilmentType, ignoreCase = true) } ?: FulfillmentType.NONE).apply {
            setShipmentId(shipmentResponse.shipmentId ?: "")
            setShippingMethod(shipmentResponse.shippingMethod ?: "")
            setDetails(null)
        }
    }
}

// Helper function to map collection center info to a StoreDomain object
private fun ShipmentResponse.mapCollectionStore(): Store? {
    // Both the collection center and the store details must be present, otherwise the CNC type
    // carries null details. The shipping address is passed along with the store data.
    val collectionCenterResponse = collectionCenter ?: return null
    val storeResponse = storeDetails ?: return null
    return storeResponse.mapStore(addressResponse = shippingAddress, collectionCenterId = collectionCenterResponse)
}

// Mapper for mapping payments from OrderResponse to PaymentType and PaymentDetails
private fun List<PaymentResponse>.mapPaymentType(shippingAddress: AddressResponse?): PaymentType? {

    var paymentType: PaymentType? = null

    // Only payments whose method exactly equals a PaymentType constant name, other than Loyalty,
    // are considered, and the rest are ignored.
    this.filter { it.paymentMethod in PaymentType.entries.filter{ it != PaymentType.Loyalty}.map { it.name } }.forEach { paymentResponse ->
        val type = when (paymentResponse.paymentMethod) {
            PaymentType.COD.name -> PaymentType.COD
            PaymentType.CreditCard.name, "Card" -> PaymentType.CreditCard
            PaymentType.Loyalty.name -> PaymentType.Loyalty
            else -> null
        }

        type?.apply {
            when (type) {

                PaymentType.COD -> {
                    PaymentType.COD.setDetails(shippingAddress?.let { mapContactDetails(it) })
                }

                PaymentType.CreditCard -> {
                    // The card comes from the payment being mapped.
                    PaymentType.CreditCard.setDetails(paymentResponse.paymentCard?.let { mapCardResponse(it) })
                }

                PaymentType.ApplePay -> {
                    PaymentType.ApplePay.setDetails(shippingAddress?.let { mapContactDetails(it) })
                }
                else -> {
                    setDetails(null)
                }
            }
        }
        // Once the chosen type has non-null details it is kept, and until then each considered
        // payment overwrites it with its own mapped type. Example: a COD payment with a shipping
        // address followed by a CreditCard payment keeps COD.
        if (paymentType?.details == null){
            paymentType = type
        }


    }

    // Null when no payment passes the filter.
    return paymentType
}

/**
 * Returns a Card typed as Any, whose id is always empty. cardNumber is passed through as is and
 * also fills maskedCardNumber, or "" when it is null. A card type matching a CardType name while
 * ignoring case, such as "VISA", is used, and a null or unmatched type falls back to
 * CardType.Visa.
 */
fun mapCardResponse(paymentCardResponse: PaymentCardResponse): Any {
    return Card(
        id = "",
        nameOnCard = paymentCardResponse.cardHolderName ?: "",
        cardNumber = paymentCardResponse.cardNumber,
        maskedCardNumber = paymentCardResponse.cardNumber ?: "",
        cardType = paymentCardResponse.cardType?.let { type -> CardType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) } } ?: CardType.Visa,
        expiryMonth = paymentCardResponse.expirationMonth ?: "",
        expiryYear = paymentCardResponse.expirationYear ?: "",
        null,
    )
}
