/*
 * Converts MaxBenefitInfo to and from a JSON object through Moshi. Reading matches each key
 * against a fixed name table, hands the value to a per-type adapter fetched from the Moshi
 * instance at construction, and skips unknown keys. Only calloutMessage is required. Writing names
 * all four keys in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class MaxBenefitInfoJsonAdapter(moshi: Moshi) : JsonAdapter<MaxBenefitInfo>() {
  /**
   * selectName returns a position in this list, so the order here must match the when branches 0
   * to 3 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("badge", "calloutMessage",
      "discountPercentage", "promotion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "badge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "calloutMessage")

  /**
   * javaObjectType asks for the boxed Double, so a JSON null becomes null instead of failing as a
   * primitive would.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "discountPercentage")

  /**
   * With Any as the type, Moshi's object adapter gives promotion as a map, list, string, number,
   * boolean or null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "promotion")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MaxBenefitInfo").append(')') }

  override fun fromJson(reader: JsonReader): MaxBenefitInfo {
    var badge: String? = null
    var calloutMessage: String? = null
    var discountPercentage: Double? = null
    var promotion: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> badge = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for calloutMessage fails here; a missing key fails only after the
        // loop.
        1 -> calloutMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("calloutMessage",
            "calloutMessage", reader)

        2 -> discountPercentage = nullableDoubleAdapter.fromJson(reader)
        3 -> promotion = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects included, so extra fields never
          // break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that appears twice keeps the last value read. Absence of calloutMessage throws
    // missingProperty here.
    return MaxBenefitInfo(
        badge = badge,
        calloutMessage = calloutMessage ?: throw Util.missingProperty("calloutMessage", "calloutMessage", reader),
        discountPercentage = discountPercentage,
        promotion = promotion
    )
  }

  override fun toJson(writer: JsonWriter, value: MaxBenefitInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("badge")
    nullableStringAdapter.toJson(writer, value.badge)
    writer.name("calloutMessage")
    stringAdapter.toJson(writer, value.calloutMessage)
    writer.name("discountPercentage")
    nullableDoubleAdapter.toJson(writer, value.discountPercentage)
    writer.name("promotion")
    nullableAnyAdapter.toJson(writer, value.promotion)
    writer.endObject()
  }
}
