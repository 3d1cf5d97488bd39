/*
 * Reads and writes AvailableSortOption JSON with Moshi's streaming API. It requires direction,
 * field and fieldType to be non-null strings, while path may be null. Reading collects each known
 * field into a nullable local and skips unknown keys. The object is built only after the closing
 * brace, so required fields may appear in any order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AvailableSortOptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AvailableSortOption>() {
    /**
     * The index of each name here is what selectName returns and what the when branches below
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("direction", "field",
        "fieldType", "path")

    /**
     * This one non-null String adapter is shared by all three required fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "direction")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "path")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("AvailableSortOption").append(')')
    }

    override fun fromJson(reader: JsonReader): AvailableSortOption {
        var direction: String? = null
        var field: String? = null
        var fieldType: String? = null
        var path: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, so {"direction": null}
                // throws unexpectedNull before any later key is read.
                0 -> direction = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("direction", "direction", reader)

                1 -> field = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("field", "field", reader)

                2 -> fieldType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fieldType", "fieldType", reader)

                3 -> path = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A required key that never appeared is reported here as a missing property, once the
        // whole object has been consumed; path ends up null whether it was absent or explicitly
        // null.
        return AvailableSortOption(
            direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
            field = field ?: throw Util.missingProperty("field", "field", reader),
            fieldType = fieldType ?: throw Util.missingProperty("fieldType", "fieldType", reader),
            path = path
        )
    }

    override fun toJson(writer: JsonWriter, value: AvailableSortOption?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("direction")
        stringAdapter.toJson(writer, value.direction)
        writer.name("field")
        stringAdapter.toJson(writer, value.field)
        writer.name("fieldType")
        stringAdapter.toJson(writer, value.fieldType)
        writer.name("path")
        nullableStringAdapter.toJson(writer, value.path)
        writer.endObject()
    }
}
