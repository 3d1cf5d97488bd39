/*
 * Converts FulfillmentTypeResponse to and from a JSON object whose three keys must all be present
 * and non-null. fromJson looks up each key's index in the options table, keeps each value in a
 * nullable local, skips keys it does not know, and only builds the object after endObject,
 * throwing if any local is still null. toJson writes the three keys in a fixed order, and one
 * shared String adapter handles every field in both directions.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [FulfillmentTypeResponse].
 */
public class FulfillmentTypeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FulfillmentTypeResponse>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("FulfillmentTypeResponse").append(')')
    }

  /**
   * The index order here (0 code, 1 displayMessage, 2 name) must match the when branches in
   * fromJson, or values land in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "displayMessage", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  public override fun fromJson(reader: JsonReader): FulfillmentTypeResponse {
    var code: String? = null
    var displayMessage: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull, while a key that never appears
        // is caught later by missingProperty.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> displayMessage = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("displayMessage", "displayMessage", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins, because each branch simply overwrites its
    // local.
    return FulfillmentTypeResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        displayMessage = displayMessage ?: throw Util.missingProperty("displayMessage",
            "displayMessage", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: FulfillmentTypeResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("displayMessage")
    stringAdapter.toJson(writer, value.displayMessage)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
