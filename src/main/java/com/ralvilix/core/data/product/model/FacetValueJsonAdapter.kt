/*
 * Converts FacetValue to and from JSON with the same streaming pattern as the FacetResponse
 * adapter. Known keys are matched by index, unknown keys are skipped, and the object is built
 * after endObject. Only id is enforced; name and value stay null when they are absent.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```kotlin
 * // The JSonAdapter for [FacetValue].
 * ```
 */
class FacetValueJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FacetValue>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType asks Moshi for the boxed Integer adapter, which accepts a JSON null instead of
   * failing as the primitive int adapter does.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "value")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("FacetValue").append(')') }

  override fun fromJson(reader: JsonReader): FacetValue {
    var id: String? = null
    var name: String? = null
    var value: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // id must be a non-null string: an explicit null throws here, and a missing id throws when
        // the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> value = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FacetValue(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name,
        value = value,
    )
  }

  /**
   * Writes all three names in a fixed order, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value: FacetValue?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("value")
    nullableIntAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
