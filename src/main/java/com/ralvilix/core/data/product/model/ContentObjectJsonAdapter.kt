/*
 * Converts between a JSON object and ContentObject, handing each list element to whatever adapter
 * Moshi supplies for Content. Unlike the nullable title, "contents" must be present and non-null,
 * and fromJson throws rather than build an object without it.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION")
public class ContentObjectJsonAdapter(moshi: Moshi) : JsonAdapter<ContentObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contents", "title")

  /**
   * Requested as a parameterized List<Content> type so the element type reaches Moshi; the
   * non-null result type relies on the null check at each read.
   */
  private val listOfContentAdapter: JsonAdapter<List<Content>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Content::class.java), emptySet(),
      "contents")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ContentObject").append(')')
  }

  public override fun fromJson(reader: JsonReader): ContentObject {
    var contents: List<Content>? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once through unexpectedNull, so a null never reaches the
        // non-null list.
        0 -> contents = listOfContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents", "contents", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContentObject(
        contents = contents ?: throw Util.missingProperty("contents", "contents", reader),
        title = title,
    )
  }

  public override fun toJson(writer: JsonWriter, value: ContentObject?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contents")
    listOfContentAdapter.toJson(writer, value.contents)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
