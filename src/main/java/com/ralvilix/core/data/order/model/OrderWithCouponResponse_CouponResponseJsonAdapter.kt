/*
 * Converts OrderWithCouponResponse.CouponResponse to and from JSON through delegate adapters from
 * Moshi: one for the required string, one shared by both optional strings, and one for the
 * boolean. fromJson collects keys into nullable locals and checks the required ones after the
 * object closes. toJson writes all four keys in a fixed order.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.order.model.OrderWithCouponResponse.CouponResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderWithCouponResponse_CouponResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CouponResponse>() {

  /**
   * This order fixes the selectName indices 0 to 3 that fromJson matches, and any other name
   * yields -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("couponCode", "errorCode", "message", "success")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "couponCode")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "errorCode")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isSuccess")

  override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(")
    append("OrderWithCouponResponse.CouponResponse")
    append(')')
  }

  override fun fromJson(reader: JsonReader): CouponResponse {
    var couponCode: String? = null
    var errorCode: String? = null
    var message: String? = null
    var isSuccess: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> couponCode =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponCode", "couponCode",
                reader)
        // errorCode and message stay null whether the key is absent or holds JSON null, and
        // neither case is an error.
        1 -> errorCode = nullableStringAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        3 -> isSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
            "success", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // couponCode and success are required. A missing key throws here, and an explicit null already
    // threw inside the loop, so {"couponCode":"X"} fails on success.
    return CouponResponse(
        couponCode = couponCode ?: throw Util.missingProperty("couponCode", "couponCode", reader),
        errorCode = errorCode,
        message = message,
        isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader)
    )
  }

  /**
   * Null optional fields still go to the nullable adapter, and whether that pair appears in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CouponResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("couponCode")
    stringAdapter.toJson(writer, value.couponCode)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value.errorCode)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("success")
    booleanAdapter.toJson(writer, value.isSuccess)
    writer.endObject()
  }
}
