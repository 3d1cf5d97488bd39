/*
 * Reads and writes ContactInfo as a JSON object for Moshi. Each field is handed to a child
 * adapter, and all child adapters are fetched from the Moshi instance once, when this adapter is
 * built. fromJson gathers fields into nullable locals in whatever key order the input uses, then
 * builds the object after the closing brace. toJson writes the seven names in a fixed order and
 * passes area and location through the nullable adapters.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ContactInfo>() {
  /**
   * The key order here sets the indices that selectName returns below, so 0 is addressLine1 and 6
   * is location; reordering it without renumbering the when branches would put values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addressLine1", "addressLine2",
      "area", "city", "country", "prefferred", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "addressLine1")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "area")

  /**
   * Uses the primitive boolean class, and the trailing string only labels the property in error
   * messages.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "prefferred")

  private val nullableLocationAdapter: JsonAdapter<Location?> = moshi.adapter(Location::class.java,
      emptySet(), "location")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(")
      append("ContactInfo")
      append(')')
    }

  override fun fromJson(reader: JsonReader): ContactInfo {
    var addressLine1: String? = null
    var addressLine2: String? = null
    var area: String? = null
    var city: String? = null
    var country: String? = null
    var prefferred: Boolean? = null
    var location: Location? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here with unexpectedNull; a key that
        // is absent fails only later, after the loop.
        0 -> addressLine1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "addressLine1", "addressLine1", reader)
        1 -> addressLine2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "addressLine2", "addressLine2", reader)
        // area and location accept JSON null, and they stay null when their key is absent.
        2 -> area = nullableStringAdapter.fromJson(reader)
        3 -> city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city", "city",
            reader)
        4 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
            "country", reader)
        5 -> prefferred = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prefferred",
            "prefferred", reader)
        6 -> location = nullableLocationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed along with the name, or the next iteration would try to
          // read that value as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs after endObject, so a required key missing from the whole object throws
    // missingProperty; for example, an object without city fails here even though every other
    // field parsed.
    return ContactInfo(
        addressLine1 = addressLine1 ?: throw Util.missingProperty("addressLine1", "addressLine1",
            reader),
        addressLine2 = addressLine2 ?: throw Util.missingProperty("addressLine2", "addressLine2",
            reader),
        area = area,
        city = city ?: throw Util.missingProperty("city", "city", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        prefferred = prefferred ?: throw Util.missingProperty("prefferred", "prefferred", reader),
        location = location
    )
  }

  override fun toJson(writer: JsonWriter, value: ContactInfo?) {
    if (value == null) {
      // Only non-null values can be written; a null has to be handled before this adapter is
      // reached.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addressLine1")
    stringAdapter.toJson(writer, value.addressLine1)
    writer.name("addressLine2")
    stringAdapter.toJson(writer, value.addressLine2)
    writer.name("area")
    nullableStringAdapter.toJson(writer, value.area)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("prefferred")
    booleanAdapter.toJson(writer, value.prefferred)
    writer.name("location")
    nullableLocationAdapter.toJson(writer, value.location)
    writer.endObject()
  }
}
