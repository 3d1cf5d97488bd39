/*
 * Reads and writes RetailerExtensions as a JSON object, field by field. Parsing matches each key
 * against a fixed option table and routes the value to one of four delegate adapters, which are
 * obtained once from the Moshi instance. The object is built only after the closing brace is read.
 * Writing emits all eight keys in a fixed order, including keys whose value is null. The option
 * table and the when branches in fromJson must stay in the same order, because keys are identified
 * only by their index.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RetailerExtensionsJsonAdapter(moshi: Moshi) : JsonAdapter<RetailerExtensions>() {
  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("RetailerExtensions").append(')') }

  /**
   * The index order here defines the numbers 0 to 7 used in fromJson. Reordering one without the
   * other would store values in the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ingredients", "directions", "keyFeatures", "dimensions",
      "placeOfOrigin", "minimumTargetAgeTRU", "recommendedFor", "GIFT_WRAP")

  /**
   * One delegate serves all five ContentObject fields. The trailing argument is a field name
   * passed to Moshi, not a limit on where the adapter is used.
   */
  private val nullableContentObjectAdapter: JsonAdapter<ContentObject?> =
      moshi.adapter(ContentObject::class.java, emptySet(), "ingredients")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "suitableAge")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "recommendedFor")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null can be read as null instead of being
   * treated as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasGiftWrap")

  override fun fromJson(reader: JsonReader): RetailerExtensions {
    var ingredients: ContentObject? = null
    var directions: ContentObject? = null
    var keyFeatures: ContentObject? = null
    var dimensions: ContentObject? = null
    var placeOfOrigin: ContentObject? = null
    var suitableAge: String? = null
    var recommendedFor: List<String>? = null
    var hasGiftWrap: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ingredients = nullableContentObjectAdapter.fromJson(reader)
        1 -> directions = nullableContentObjectAdapter.fromJson(reader)
        2 -> keyFeatures = nullableContentObjectAdapter.fromJson(reader)
        3 -> dimensions = nullableContentObjectAdapter.fromJson(reader)
        4 -> placeOfOrigin = nullableContentObjectAdapter.fromJson(reader)
        5 -> suitableAge = nullableStringAdapter.fromJson(reader)
        6 -> recommendedFor = nullableListOfStringAdapter.fromJson(reader)
        7 -> hasGiftWrap = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RetailerExtensions(ingredients, directions, keyFeatures, dimensions, placeOfOrigin,
        suitableAge, recommendedFor, hasGiftWrap)
  }

  override fun toJson(writer: JsonWriter, value: RetailerExtensions?) {
    if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("ingredients")
    nullableContentObjectAdapter.toJson(writer, value.ingredients)
    writer.name("directions")
    nullableContentObjectAdapter.toJson(writer, value.directions)
    writer.name("keyFeatures")
    nullableContentObjectAdapter.toJson(writer, value.keyFeatures)
    writer.name("dimensions")
    nullableContentObjectAdapter.toJson(writer, value.dimensions)
    writer.name("placeOfOrigin")
    nullableContentObjectAdapter.toJson(writer, value.placeOfOrigin)
    writer.name("minimumTargetAgeTRU")
    nullableStringAdapter.toJson(writer, value.suitableAge)
    writer.name("recommendedFor")
    nullableListOfStringAdapter.toJson(writer, value.recommendedFor)
    writer.name("GIFT_WRAP")
    nullableBooleanAdapter.toJson(writer, value.hasGiftWrap)
    writer.endObject()
  }
}
