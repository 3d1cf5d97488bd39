/*
 * Converts between a JSON object and DeliveryProposition. fromJson records in a bit mask which of
 * the five keys it saw and builds the object through Kotlin's default-argument constructor, looked
 * up by reflection once and cached, so keys absent from the JSON take the class defaults. toJson
 * writes all five keys in declaration order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class DeliveryPropositionJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryProposition>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fulfillmentType",
      "deliveryProposition", "minNoOfDaysToDeliver", "maxNoOfDaysToDeliver", "sellerName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "fulfillmentType")

  /**
   * javaObjectType asks for the boxed Integer adapter, which can read and write null where a
   * primitive int could not.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "minNoOfDaysToDeliver")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DeliveryProposition").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<DeliveryProposition>? = null
  public override fun fromJson(reader: JsonReader): DeliveryProposition {
    var fulfillmentType: String? = null
    var deliveryProposition: String? = null
    var minNoOfDaysToDeliver: Int? = null
    var maxNoOfDaysToDeliver: Int? = null
    var sellerName: String? = null
    // All 32 bits start set, meaning every parameter takes its default; each key read clears its
    // own bit, bit 0 for fulfillmentType up to bit 4 for sellerName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, passing null itself instead of the
          // default.
          fulfillmentType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          deliveryProposition = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          minNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader)
          // Example: if only this key arrives, mask0 ends as 0xfffffffb, so bits 0, 1, 3 and 4
          // stay set and those four properties take their defaults.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          maxNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          sellerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST", "RedundantSuppression")
    val localConstructor: Constructor<DeliveryProposition> = this.constructorRef ?:
        DeliveryProposition::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        fulfillmentType,
        deliveryProposition,
        minNoOfDaysToDeliver,
        maxNoOfDaysToDeliver,
        sellerName,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value: DeliveryProposition?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fulfillmentType")
    nullableStringAdapter.toJson(writer, value.fulfillmentType)
    writer.name("deliveryProposition")
    nullableStringAdapter.toJson(writer, value.deliveryProposition)
    writer.name("minNoOfDaysToDeliver")
    nullableIntAdapter.toJson(writer, value.minNoOfDaysToDeliver)
    writer.name("maxNoOfDaysToDeliver")
    nullableIntAdapter.toJson(writer, value.maxNoOfDaysToDeliver)
    writer.name("sellerName")
    nullableStringAdapter.toJson(writer, value.sellerName)
    writer.endObject()
  }
}
