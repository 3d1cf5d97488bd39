/*
 * Converts HistoryResponse to and from a JSON object with optional date and status keys. fromJson
 * matches keys by index against the options table and skips unknown ones. A missing key or a JSON
 * null leaves that field null, and nothing is thrown. toJson writes both names, and a null value
 * becomes JSON null or is dropped, depending on the writer's serializeNulls setting.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [HistoryResponse].
 */
public class HistoryResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryResponse>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HistoryResponse").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("date", "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "date")

  public override fun fromJson(reader: JsonReader): HistoryResponse {
    var date: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, unlike the required-field adapters, so {"date": null} and
        // {} both yield date = null.
        0 -> date = nullableStringAdapter.fromJson(reader)
        1 -> status = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HistoryResponse(
        date = date,
        status = status
    )
  }

  public override fun toJson(writer: JsonWriter, value: HistoryResponse?) {
    // Only the object itself must be non-null; its fields may be null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    nullableStringAdapter.toJson(writer, value.date)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
