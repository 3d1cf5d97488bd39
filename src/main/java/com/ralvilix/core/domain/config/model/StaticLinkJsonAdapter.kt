/*
 * Reads and writes a StaticLink as a JSON object with two required string fields, title and link,
 * through Moshi. fromJson collects both in any key order and builds the object only after the
 * closing brace. toJson writes them back in a fixed order, and one string adapter serves both
 * fields.
 */
package com.ralvilix.core.domain.config.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticLinkJsonAdapter(moshi: Moshi) : JsonAdapter<StaticLink>() {

    /**
     * The order matters: selectName returns 0 for title and 1 for link, which matches the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "link")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "title"
    )

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("StaticLink").append(')')
    }

    override fun fromJson(reader: JsonReader): StaticLink {
        var title: String? = null
        var link: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped together with their values. If a key appears
            // twice, its last value is kept.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null throws here. A key that is absent is
                // caught later, when the object is built.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title", reader
                )
                1 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "link", "link",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return StaticLink(
            title = title ?: throw Util.missingProperty("title", "title", reader),
            link = link ?: throw Util.missingProperty("link", "link", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: StaticLink?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
