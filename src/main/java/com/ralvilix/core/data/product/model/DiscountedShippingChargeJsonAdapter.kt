/*
 * Converts between a JSON object holding a single "grossPrice" number and
 * DiscountedShippingCharge, skipping every other key.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
public class DiscountedShippingChargeJsonAdapter(moshi: Moshi) :
  JsonAdapter<DiscountedShippingCharge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("grossPrice")

  /**
   * The boxed Double type lets a JSON null map to null rather than requiring a number.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "grossPrice")

  /**
   * 46 is the exact result length: 21 prefix characters, 24 for the type name and 1 closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DiscountedShippingCharge").append(')')
  }

  public override fun fromJson(reader: JsonReader): DiscountedShippingCharge {
    var grossPrice: Double? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> grossPrice = nullableDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object gives grossPrice null; with a repeated key the last value wins.
    return DiscountedShippingCharge(
        grossPrice = grossPrice,
    )
  }

  public override fun toJson(writer: JsonWriter, value: DiscountedShippingCharge?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grossPrice")
    nullableDoubleAdapter.toJson(writer, value.grossPrice)
    writer.endObject()
  }
}
