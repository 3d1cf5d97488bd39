/*
 * Moshi adapter that reads and writes LinkResponse field by field, in the same shape as the
 * AssetResponse adapter. Names are matched through the options table, whose order fixes the when
 * indices, and are written back in that same order. name, type and url share one String adapter.
 * params goes through a Map<String, String> adapter built from Types.newParameterizedType.
 */
package com.ralvilix.core.data.home.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LinkResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LinkResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "params", "type", "url")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "params")

  /**
   * 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "LinkResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LinkResponse").append(')') }

  override fun fromJson(reader: JsonReader): LinkResponse {
    var name: String? = null
    var params: Map<String, String>? = null
    var type: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped rather than rejected. Absent keys leave their field null, so all
      // four fields may come back null.
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        1 -> params = nullableMapOfStringStringAdapter.fromJson(reader)
        2 -> type = nullableStringAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LinkResponse(
        name = name,
        params = params,
        type = type,
        url = url
    )
  }

  override fun toJson(writer: JsonWriter, value: LinkResponse?) {
    // The check runs before beginObject, so a null value throws without writing a partial object.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("params")
    nullableMapOfStringStringAdapter.toJson(writer, value.params)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }
}
