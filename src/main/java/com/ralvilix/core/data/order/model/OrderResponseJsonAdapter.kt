/*
 * Reads and writes OrderResponse as JSON through Moshi. The constructor gets one delegate adapter
 * per field type from the given Moshi. fromJson matches each key against a fixed name list, hands
 * the value to that key's delegate and builds the object at the end. toJson writes the same
 * thirteen keys in the same order. Both sides use the key priceInfo for priceInfoResponse, so what
 * toJson writes reads back through fromJson.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.product.model.PriceInfoResponse
import com.ralvilix.core.data.product.model.ProductResponse
import com.ralvilix.core.data.product.model.RemovedItemsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Every delegate is looked up once, here, so a Moshi that cannot build an adapter for a nested
 * response type fails at construction rather than on a later read.
 */
class OrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrderResponse>() {

  /**
   * Order here fixes the indices matched in fromJson, so list and branches must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "orderNo", "orderDate",
      "status", "email", "lineItems", "priceInfo", "balanceAmountForPayment", "shipments",
      "appliedCoupons", "payments", "shippedTo", "removedItems")

  /**
   * One String adapter serves all six text fields; the last argument only names the property in
   * Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableListOfProductResponseAdapter: JsonAdapter<List<ProductResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductResponse::class.java),
      emptySet(), "lineItems")

  /**
   * Labelled with the property name priceInfoResponse, while the JSON key it reads is priceInfo.
   */
  private val nullablePriceInfoResponseAdapter: JsonAdapter<PriceInfoResponse?> =
      moshi.adapter(PriceInfoResponse::class.java, emptySet(), "priceInfoResponse")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null comes back as null.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "balanceAmountForPayment")

  private val nullableListOfShipmentResponseAdapter: JsonAdapter<List<ShipmentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShipmentResponse::class.java),
      emptySet(), "shipments")

  private val nullableListOfAppliedCouponResponseAdapter: JsonAdapter<List<AppliedCouponResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AppliedCouponResponse::class.java),
      emptySet(), "appliedCoupons")

  private val nullableListOfPaymentResponseAdapter: JsonAdapter<List<PaymentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PaymentResponse::class.java),
      emptySet(), "payments")

  private val nullableListOfRemovedItemsResponseAdapter: JsonAdapter<List<RemovedItemsResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RemovedItemsResponse::class.java),
      emptySet(), "removedItems")

  /**
   * The capacity 35 is the exact length of the label: 21 characters for the prefix, 13 for
   * OrderResponse and 1 for the bracket.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("OrderResponse").append(')')
  }

  /**
   * A missing or null key leaves its field null; unknown keys are skipped along with their values.
   */
  override fun fromJson(reader: JsonReader): OrderResponse {
    // All locals start as null, so a key that never appears leaves its field null and no key is
    // required.
    var id: String? = null
    var orderNo: String? = null
    var orderDate: String? = null
    var status: String? = null
    var email: String? = null
    var lineItems: List<ProductResponse>? = null
    var priceInfoResponse: PriceInfoResponse? = null
    var balanceAmountForPayment: Double? = null
    var shipments: List<ShipmentResponse>? = null
    var appliedCoupons: List<AppliedCouponResponse>? = null
    var payments: List<PaymentResponse>? = null
    var shippedTo: String? = null
    var removedItems: List<RemovedItemsResponse>? = null
    // Fails if the next token is not an object, for example when the body is a JSON array.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's position in options, for example 6 for priceInfo, or -1 for a
      // key not in the list.
      when (reader.selectName(options)) {
        // A key that appears twice is read twice, and the later value overwrites the earlier one.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> orderNo = nullableStringAdapter.fromJson(reader)
        2 -> orderDate = nullableStringAdapter.fromJson(reader)
        3 -> status = nullableStringAdapter.fromJson(reader)
        4 -> email = nullableStringAdapter.fromJson(reader)
        5 -> lineItems = nullableListOfProductResponseAdapter.fromJson(reader)
        6 -> priceInfoResponse = nullablePriceInfoResponseAdapter.fromJson(reader)
        7 -> balanceAmountForPayment = nullableDoubleAdapter.fromJson(reader)
        8 -> shipments = nullableListOfShipmentResponseAdapter.fromJson(reader)
        9 -> appliedCoupons = nullableListOfAppliedCouponResponseAdapter.fromJson(reader)
        10 -> payments = nullableListOfPaymentResponseAdapter.fromJson(reader)
        11 -> shippedTo = nullableStringAdapter.fromJson(reader)
        12 -> removedItems = nullableListOfRemovedItemsResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it first; skipValue
          // then drops the whole value, nested objects and arrays included, and leaves the reader
          // on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is checked before construction, so an empty object {} yields an OrderResponse with
    // every field null.
    return OrderResponse(
        id = id,
        orderNo = orderNo,
        orderDate = orderDate,
        status = status,
        email = email,
        lineItems = lineItems,
        priceInfoResponse = priceInfoResponse,
        balanceAmountForPayment = balanceAmountForPayment,
        shipments = shipments,
        appliedCoupons = appliedCoupons,
        payments = payments,
        shippedTo = shippedTo,
        removedItems = removedItems
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderResponse?) {
    // A null order is rejected rather than written as JSON null; a nullable use needs the adapter
    // wrapped in nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("orderNo")
    nullableStringAdapter.toJson(writer, value.orderNo)
    writer.name("orderDate")
    nullableStringAdapter.toJson(writer, value.orderDate)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("lineItems")
    nullableListOfProductResponseAdapter.toJson(writer, value.lineItems)
    writer.name("priceInfo")
    nullablePriceInfoResponseAdapter.toJson(writer, value.priceInfoResponse)
    writer.name("balanceAmountForPayment")
    nullableDoubleAdapter.toJson(writer, value.balanceAmountForPayment)
    writer.name("shipments")
    nullableListOfShipmentResponseAdapter.toJson(writer, value.shipments)
    writer.name("appliedCoupons")
    nullableListOfAppliedCouponResponseAdapter.toJson(writer, value.appliedCoupons)
    writer.name("payments")
    nullableListOfPaymentResponseAdapter.toJson(writer, value.payments)
    writer.name("shippedTo")
    nullableStringAdapter.toJson(writer, value.shippedTo)
    writer.name("removedItems")
    nullableListOfRemovedItemsResponseAdapter.toJson(writer, value.removedItems)
    writer.endObject()
  }
}
