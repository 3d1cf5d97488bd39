/*
 * A Moshi adapter for NoResponse. Reading consumes one JSON object and skips all of its members,
 * and writing emits an empty object.
 */
package com.ralvilix.core.data.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NoResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoResponse>() {
  /**
   * No names are registered, so selectName returns -1 for each member and each one is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  public override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("NoResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): NoResponse {
    // A body that is not an object, such as an array, fails here.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NoResponse()
  }

  public override fun toJson(writer: JsonWriter, `value`: NoResponse?) {
    // Null input is rejected; callers must wrap the adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }
}
