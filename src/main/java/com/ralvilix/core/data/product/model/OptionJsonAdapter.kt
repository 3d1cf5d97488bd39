/*
 * Reads and writes Option as a JSON object. One non-null string adapter serves code, itemId and
 * name, and a nullable Boolean adapter serves colorIdentified. Each required string fails in two
 * ways: an explicit null throws while reading, and a missing key throws when the object is built.
 * Unknown keys are skipped.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class OptionJsonAdapter(moshi: Moshi) : JsonAdapter<Option>() {
  /**
   * The index selectName returns follows this order, which the when branches 0 to 3 in fromJson
   * rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "colorIdentified",
      "itemId", "name")

  /**
   * This single adapter also reads and writes itemId and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "code")

  /**
   * The boxed Boolean type lets a JSON null or a missing key leave colorIdentified null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "colorIdentified")

  override fun toString(): String = buildString(28) { append("GeneratedJsonAdapter(") .append("Option")
      .append(')') }

  override fun fromJson(reader: JsonReader): Option {
    var code: String? = null
    var colorIdentified: Boolean? = null
    var itemId: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null code fails at once, before later keys are read.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)

        1 -> colorIdentified = nullableBooleanAdapter.fromJson(reader)
        2 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "itemId",
            reader)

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
    // For input {"code":"A","name":"B"}, itemId stays null and missingProperty throws for itemId.
    return Option(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        colorIdentified = colorIdentified,
        itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader)
    )
  }

  /**
   * A null Option throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Option?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("colorIdentified")
    nullableBooleanAdapter.toJson(writer, value.colorIdentified)
    writer.name("itemId")
    stringAdapter.toJson(writer, value.itemId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.endObject()
  }
}
