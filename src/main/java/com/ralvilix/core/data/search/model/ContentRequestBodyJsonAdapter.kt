/*
 * Serialises ContentRequestBody as a one-key JSON object. fromJson reads url, ignores every other
 * key and requires url to be present and non-null. toJson writes exactly that key.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContentRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentRequestBody>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url"
    )

    /**
     * 40 is the result's length: a 21-character prefix, 18 for ContentRequestBody and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ContentRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentRequestBody {
        var url: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Only url maps to index 0; every other name yields -1 and is skipped with its value.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // If url never appeared, missingProperty is thrown here; "url": null has already thrown
        // unexpectedNull in the loop.
        return ContentRequestBody(
            url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ContentRequestBody?) {
        // A null argument throws; wrap the adapter in nullSafe to write null.
        if (value == null) throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
