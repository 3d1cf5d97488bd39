/*
 * Reads and writes BrandResponse as a JSON object with Moshi. fromJson scans the keys once through
 * the options table, keeps the values in locals and skips unknown keys. It builds the object only
 * after endObject. toJson writes the fields in a fixed order, whatever order the input had. medias
 * is parsed by a list adapter that Moshi resolves for MediaResponse, so how its elements parse
 * depends on that type's adapter.
 */
package com.ralvilix.core.data.brand.model

import com.ralvilix.core.data.MediaResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BrandResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BrandResponse>() {
  /**
   * Positions 0 to 3 must line up with the when branches in fromJson; selectName returns -1 for
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerImage", "id", "medias",
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bannerImage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableListOfMediaResponseAdapter: JsonAdapter<List<MediaResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MediaResponse::class.java),
      emptySet(), "medias")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BrandResponse").append(')') }

  override fun fromJson(reader: JsonReader): BrandResponse {
    var bannerImage: String? = null
    var id: String? = null
    var medias: List<MediaResponse>? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bannerImage = nullableStringAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // For medias, an explicit null and an absent key both leave the value null, unlike id and
        // name.
        2 -> medias = nullableListOfMediaResponseAdapter.fromJson(reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"7","name":"X","extra":1} yields bannerImage null, id "7", medias null, name
    // "X", with extra skipped. A missing id throws before name is checked.
    return BrandResponse(
        bannerImage = bannerImage,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        medias = medias,
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: BrandResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bannerImage")
    nullableStringAdapter.toJson(writer, value.bannerImage)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("medias")
    nullableListOfMediaResponseAdapter.toJson(writer, value.medias)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
