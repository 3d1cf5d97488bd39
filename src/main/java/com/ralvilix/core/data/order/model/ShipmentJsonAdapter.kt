/*
 * Converts a Shipment to and from a JSON object, using one String adapter for the three text
 * fields and a Boolean adapter for newAddress. fromJson accepts the keys in any order and builds
 * the Shipment only after endObject; toJson always emits the four keys in a fixed order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShipmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Shipment>() {
  /**
   * 30 is the exact length: 21 characters for the prefix, 8 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Shipment").append(')')
      }


  private val options: JsonReader.Options = JsonReader.Options.of("addressId", "newAddress",
      "shipmentId", "shippingMethod")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "addressId")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null is read as null instead of failing
   * as it would for a primitive boolean.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "newAddress")

  public override fun fromJson(reader: JsonReader): Shipment {
    var addressId: String? = null
    var newAddress: Boolean? = null
    var shipmentId: String? = null
    var shippingMethod: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"newAddress": true, "x": 1} sets newAddress from index 1, skips x at -1 and
      // leaves the three string fields null.
      when (reader.selectName(options)) {
        0 -> addressId = nullableStringAdapter.fromJson(reader)
        1 -> newAddress = nullableBooleanAdapter.fromJson(reader)
        2 -> shipmentId = nullableStringAdapter.fromJson(reader)
        3 -> shippingMethod = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Shipment(
        addressId = addressId,
        newAddress = newAddress,
        shipmentId = shipmentId,
        shippingMethod = shippingMethod
    )
  }

  public override fun toJson(writer: JsonWriter, value: Shipment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addressId")
    nullableStringAdapter.toJson(writer, value.addressId)
    writer.name("newAddress")
    nullableBooleanAdapter.toJson(writer, value.newAddress)
    writer.name("shipmentId")
    nullableStringAdapter.toJson(writer, value.shipmentId)
    writer.name("shippingMethod")
    nullableStringAdapter.toJson(writer, value.shippingMethod)
    writer.endObject()
  }
}
