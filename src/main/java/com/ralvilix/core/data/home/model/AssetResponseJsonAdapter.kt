/*
 * Moshi adapter that reads and writes AssetResponse field by field. fromJson walks the object and
 * matches each name against the options table, whose index order drives the when branches. toJson
 * writes the four fields back in that same fixed order. One String adapter serves imageUrl,
 * subtitle and title, while link is delegated to the LinkResponse adapter obtained from Moshi.
 */
package com.ralvilix.core.data.home.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AssetResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AssetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "link", "subtitle",
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "imageUrl")

  private val nullableLinkResponseAdapter: JsonAdapter<LinkResponse?> =
      moshi.adapter(LinkResponse::class.java, emptySet(), "link")

  /**
   * Capacity 35 fits the result exactly: 21 chars for "GeneratedJsonAdapter(", 13 for
   * "AssetResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AssetResponse").append(')') }

  override fun fromJson(reader: JsonReader): AssetResponse {
    var imageUrl: String? = null
    var link: LinkResponse? = null
    var subtitle: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index into options or -1. A repeated key is read again, so its last
      // value wins, and a missing key leaves its field null.
      when (reader.selectName(options)) {
        0 -> imageUrl = nullableStringAdapter.fromJson(reader)
        1 -> link = nullableLinkResponseAdapter.fromJson(reader)
        2 -> subtitle = nullableStringAdapter.fromJson(reader)
        3 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AssetResponse(
        imageUrl = imageUrl,
        link = link,
        subtitle = subtitle,
        title = title
    )
  }

  override fun toJson(writer: JsonWriter, value: AssetResponse?) {
    // The null check comes before beginObject, so a null value throws without emitting anything.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value.imageUrl)
    writer.name("link")
    nullableLinkResponseAdapter.toJson(writer, value.link)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
