/*
 * Converts OrderWithCouponResponse to and from JSON by handing each of its two members to an
 * adapter taken from the supplied Moshi instance. fromJson gathers the values into locals and
 * builds the result only after the object closes, so both keys must have appeared. toJson always
 * writes coupon and then order.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.order.model.OrderWithCouponResponse.CouponResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderWithCouponResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OrderWithCouponResponse>() {

  /**
   * The positions here are the indices selectName returns, so they must stay aligned with the 0
   * and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coupon", "order")

  private val couponResponseAdapter: JsonAdapter<CouponResponse> =
      moshi.adapter(CouponResponse::class.java, emptySet(), "couponResponse")

  private val orderResponseAdapter: JsonAdapter<OrderResponse> =
      moshi.adapter(OrderResponse::class.java, emptySet(), "orderResponse")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(")
    append("OrderWithCouponResponse")
    append(')')
  }

  override fun fromJson(reader: JsonReader): OrderWithCouponResponse {
    var couponResponse: CouponResponse? = null
    var orderResponse: OrderResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so the last one wins. An explicit JSON null
      // for either key throws at once.
      when (reader.selectName(options)) {
        0 -> couponResponse =
            couponResponseAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("couponResponse", "coupon", reader)
        1 -> orderResponse =
            orderResponseAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("orderResponse", "order", reader)
        -1 -> {
          // An unknown key is skipped along with its value, so extra fields in the input do not
          // break parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws here, for example on input that
    // has coupon but no order.
    return OrderWithCouponResponse(
        couponResponse = couponResponse ?: throw Util.missingProperty("couponResponse", "coupon",
            reader),
        orderResponse = orderResponse ?: throw Util.missingProperty("orderResponse", "order", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderWithCouponResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon")
    couponResponseAdapter.toJson(writer, value.couponResponse)
    writer.name("order")
    orderResponseAdapter.toJson(writer, value.orderResponse)
    writer.endObject()
  }
}
