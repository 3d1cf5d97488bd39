/*
 * Converts JSON objects to and from ProductOptionsResponse.Item, which has eight keys, two of them
 * required: "name" and "rate". fromJson stores each recognised key in a local nullable variable
 * and skips unknown keys. It then builds the Item and throws if name or rate was never set. id,
 * priceType, type and uniqueId all share one nullable string adapter. toJson writes all eight keys
 * in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductOptionsResponse_ItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductOptionsResponse.Item>() {
  /**
   * The position of each name here is the index that selectName returns and that the when branches
   * match. For example, "rate" is 5, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "preferred",
      "priceInfo", "priceType", "rate", "type", "uniqueId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
      "id")

  /**
   * The type is non-null, but fromJson still checks its result for null. A JSON null for "name" is
   * reported as an unexpected null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "preferred")

  private val nullablePriceInfoResponseAdapter: JsonAdapter<PriceInfoResponse?> =
      moshi.adapter<PriceInfoResponse?>(PriceInfoResponse::class.java, emptySet(), "priceInfo")

  /**
   * "rate" is required. Like "name", it has a null check at read time and a missing check at build
   * time.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "rate")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ProductOptionsResponse.Item").append(')') }

  override
      fun fromJson(reader: JsonReader): ProductOptionsResponse.Item {
    // Every local starts as null. For name and rate, null after the loop means the key never
    // appeared, because a JSON null already threw during the loop.
    var id: String? = null
    var name: String? = null
    var preferred: Boolean? = null
    var priceInfo: PriceInfoResponse? = null
    var priceType: String? = null
    var rate: Double? = null
    var type: String? = null
    var uniqueId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> preferred = nullableBooleanAdapter.fromJson(reader)
        3 -> priceInfo = nullablePriceInfoResponseAdapter.fromJson(reader)
        4 -> priceType = nullableStringAdapter.fromJson(reader)
        5 -> rate = doubleAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("rate", "rate", reader)
        6 -> type = nullableStringAdapter.fromJson(reader)
        7 -> uniqueId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so {"rate": 1.0} fails on "name", and {"name": "A"} fails
    // on "rate".
    return ProductOptionsResponse.Item(
        id = id,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        preferred = preferred,
        priceInfo = priceInfo,
        priceType = priceType,
        rate = rate ?: throw Util.missingProperty("rate", "rate", reader),
        type = type,
        uniqueId = uniqueId
        )
  }

  override
      fun toJson(writer: JsonWriter, value_: ProductOptionsResponse.Item?) {
    // Null Items are rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is passed to the writer in this order, including the optional ones whose values
    // may be null.
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("preferred")
    nullableBooleanAdapter.toJson(writer, value_.preferred)
    writer.name("priceInfo")
    nullablePriceInfoResponseAdapter.toJson(writer, value_.priceInfo)
    writer.name("priceType")
    nullableStringAdapter.toJson(writer, value_.priceType)
    writer.name("rate")
    // value_.rate is a non-null Double, so a number is always written here.
    doubleAdapter.toJson(writer, value_.rate)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("uniqueId")
    nullableStringAdapter.toJson(writer, value_.uniqueId)
    writer.endObject()
  }
}
