/*
 * Reads and writes AppliedCouponResponse as a JSON object through Moshi. fromJson matches each key
 * against the options table by index and stores the value in a local. It skips unknown keys and
 * builds the object only after endObject. A required key that is absent fails with
 * missingProperty, and a JSON null for it fails at once with unexpectedNull. Only message may be
 * absent or null. toJson writes all seven keys in a fixed order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppliedCouponResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppliedCouponResponse>() {
  /**
   * The order of these strings fixes the indices that selectName returns, so reordering them
   * without changing the when branches in fromJson would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("couponCode", "couponId",
      "discountAmount", "discountPercentage", "message", "promotionId", "promotionTitle")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "couponCode")

  /**
   * Serves both discountAmount and discountPercentage.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "discountAmount")

  /**
   * Used only for message, the one field that accepts a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AppliedCouponResponse").append(')') }

  override fun fromJson(reader: JsonReader): AppliedCouponResponse {
    var couponCode: String? = null
    var couponId: String? = null
    var discountAmount: Double? = null
    var discountPercentage: Double? = null
    var message: String? = null
    var promotionId: String? = null
    var promotionTitle: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched name in options, or -1 when the key is not in
      // the table; a repeated key simply overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> couponCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("couponCode", "couponCode", reader)
        1 -> couponId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("couponId",
            "couponId", reader)
        2 -> discountAmount = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("discountAmount", "discountAmount", reader)
        3 -> discountPercentage = doubleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("discountPercentage", "discountPercentage", reader)
        // A null value is kept as is, and if the key never appears message also stays null instead
        // of throwing.
        4 -> message = nullableStringAdapter.fromJson(reader)
        5 -> promotionId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("promotionId", "promotionId", reader)
        6 -> promotionTitle = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("promotionTitle", "promotionTitle", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required fields are checked only after the whole object is consumed, so key order in the
    // JSON does not matter; promotionTitle arriving before couponCode still works.
    reader.endObject()
    return AppliedCouponResponse(
        couponCode = couponCode ?: throw Util.missingProperty("couponCode", "couponCode", reader),
        couponId = couponId ?: throw Util.missingProperty("couponId", "couponId", reader),
        discountAmount = discountAmount ?: throw Util.missingProperty("discountAmount",
            "discountAmount", reader),
        discountPercentage = discountPercentage ?:
            throw Util.missingProperty("discountPercentage", "discountPercentage", reader),
        message = message,
        promotionId = promotionId ?: throw Util.missingProperty("promotionId", "promotionId",
            reader),
        promotionTitle = promotionTitle ?: throw Util.missingProperty("promotionTitle",
            "promotionTitle", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppliedCouponResponse?) {
    // Null is refused here, so callers that need nullable values must wrap this adapter with
    // nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("couponCode")
    stringAdapter.toJson(writer, value.couponCode)
    writer.name("couponId")
    stringAdapter.toJson(writer, value.couponId)
    writer.name("discountAmount")
    doubleAdapter.toJson(writer, value.discountAmount)
    writer.name("discountPercentage")
    doubleAdapter.toJson(writer, value.discountPercentage)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.name("promotionId")
    stringAdapter.toJson(writer, value.promotionId)
    writer.name("promotionTitle")
    stringAdapter.toJson(writer, value.promotionTitle)
    writer.endObject()
  }
}
