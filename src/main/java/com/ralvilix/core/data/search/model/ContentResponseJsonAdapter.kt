/*
 * Converts a ContentResponse to and from a JSON object with two optional string fields, pageType
 * and catalogItemId. fromJson matches each name against a prebuilt options table, stores the
 * values in local variables and builds the object only after the closing brace. toJson always
 * writes both names in a fixed order and emits JSON null for an absent value.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentResponse>() {
  /**
   * The option order fixes what selectName returns: 0 means pageType and 1 means catalogItemId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageType", "catalogItemId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pageType")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ContentResponse {
    var pageType: String? = null
    var catalogItemId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        // A JSON null or a missing field leaves the value null, and a repeated name keeps the last
        // value read.
        0 -> pageType = this.nullableStringAdapter.fromJson(reader)
        1 -> catalogItemId = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentResponse(
        pageType = pageType,
        catalogItemId = catalogItemId
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageType")
    this.nullableStringAdapter.toJson(writer, value.pageType)
    writer.name("catalogItemId")
    this.nullableStringAdapter.toJson(writer, value.catalogItemId)
    writer.endObject()
  }
}
