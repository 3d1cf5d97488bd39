/*
 * Converts JSON objects to and from ProductOptionsResponse.AppliedAddon.Message, which carries one
 * optional "note" string. fromJson walks the object's keys, reads "note" through the nullable
 * string adapter and skips every other key. toJson writes the "note" name and then its value
 * through the same adapter.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductOptionsResponse_AppliedAddon_MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductOptionsResponse.AppliedAddon.Message>() {
    /**
     * Index 0 is "note". selectName returns -1 for any other key, which sends it to the skip
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("note")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
            "note")

    override fun toString(): String = buildString(65) {
            append("GeneratedJsonAdapter(").append("ProductOptionsResponse.AppliedAddon.Message")
                    .append(')') }

    override
            fun fromJson(reader: JsonReader): ProductOptionsResponse.AppliedAddon.Message {
        var note: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "note" appears twice, the later value replaces the earlier one.
                0 -> note = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so an empty object {} still builds a Message with note null.
        return ProductOptionsResponse.AppliedAddon.Message(
            note = note,
        )
    }

    override
            fun toJson(writer: JsonWriter, value_: ProductOptionsResponse.AppliedAddon.Message?) {
        // Null messages are rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }
}
