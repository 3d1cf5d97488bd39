/*
 * Reads and writes SuggestedCategory as a JSON object with "id" and "name" keys. One String
 * adapter serves both fields. fromJson accepts the keys in any order, skips unknown ones and
 * throws if either value is null or absent. toJson always writes id first and then name.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SuggestedCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SuggestedCategory>() {
    /**
     * The positions 0 and 1 in this list are the indices the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * 39 is the exact length: 21 for the prefix, 17 for "SuggestedCategory" and 1 for ")".
     */
    override fun toString(): String =
            buildString(39) {
            append("GeneratedJsonAdapter(").append("SuggestedCategory").append(')') }

    override fun fromJson(reader: JsonReader): SuggestedCategory {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here as unexpectedNull, which is a different error
                // from an absent key reported after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("name", "name", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"7"} reaches this point with name still null and throws
        // missingProperty for name.
        return SuggestedCategory(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SuggestedCategory?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
            " values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
