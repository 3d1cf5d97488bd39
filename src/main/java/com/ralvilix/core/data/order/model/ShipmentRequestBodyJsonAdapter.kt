/*
 * Converts ShipmentRequestBody to and from a JSON object with two keys, fulfilmentType and
 * shipments. Reading matches each key against a prebuilt option table and hands the value to a
 * delegate adapter that Moshi supplies at construction. The object is built only after the closing
 * brace. Both fields are required: a JSON null or an absent key raises an error, while unknown
 * keys are skipped.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShipmentRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShipmentRequestBody>() {
  /**
   * The order of keys here fixes the indexes 0 and 1 that selectName returns in fromJson, so this
   * table and the when branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fulfilmentType", "shipments")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "fulfilmentType")

  private val listOfShipmentRequestAdapter: JsonAdapter<List<ShipmentRequest>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShipmentRequest::class.java),
      emptySet(), "shipments")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ShipmentRequestBody").append(')') }

  override fun fromJson(reader: JsonReader): ShipmentRequestBody {
    var fulfilmentType: String? = null
    var shipments: List<ShipmentRequest>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an explicit null fails right away
        // instead of waiting for the missing-property check.
        0 -> fulfilmentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fulfilmentType", "fulfilmentType", reader)
        1 -> shipments = listOfShipmentRequestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shipments", "shipments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are only detected here, after endObject, so an object that lacks shipments fails
    // with a missing-property error rather than an unexpected-null error.
    return ShipmentRequestBody(
        fulfilmentType = fulfilmentType ?: throw Util.missingProperty("fulfilmentType", "fulfilmentType", reader),
        shipments = shipments ?: throw Util.missingProperty("shipments", "shipments", reader)
    )
  }

  /**
   * Emits both keys every time, in option-table order; a null body is rejected before anything is
   * written, so the writer is left untouched.
   */
  override fun toJson(writer: JsonWriter, value: ShipmentRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fulfilmentType")
    stringAdapter.toJson(writer, value.fulfilmentType)
    writer.name("shipments")
    listOfShipmentRequestAdapter.toJson(writer, value.shipments)
    writer.endObject()
  }
}
