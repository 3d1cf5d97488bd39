/*
 * Converts between a JSON object and Content, reading the keys "name", "productId" and "value" and
 * writing all three back in that order. Both directions share two delegate adapters taken from the
 * Moshi instance at construction, so the adapter keeps no state between calls.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "DEPRECATION")
public class ContentJsonAdapter(moshi: Moshi) : JsonAdapter<Content>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this order; any key not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "productId", "value")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "value")

  /**
   * Capacity 29 is the exact result length: 21 characters of prefix, 7 for the type name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Content").append(')')
  }

  public override fun fromJson(reader: JsonReader): Content {
    var name: String? = null
    var productId: String? = null
    var value: List<String>? = null
    reader.beginObject()
    // Every field may stay null, so an empty object or missing keys still give a Content, with
    // nulls; a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> productId = nullableStringAdapter.fromJson(reader)
        2 -> value = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Content(
        name = name,
        productId = productId,
        value = value,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Content?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("productId")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("value")
    nullableListOfStringAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
