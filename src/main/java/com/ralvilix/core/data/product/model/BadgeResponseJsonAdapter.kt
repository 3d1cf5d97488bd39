/*
 * Converts BadgeResponse to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against the options table, passes the value to one shared nullable
 * String adapter and builds the object only after endObject. toJson writes the three keys in a
 * fixed order. Every field may end up null, and the JSON key primaryText carries badgeText.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class BadgeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BadgeResponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is badgeImageUrl, 1 is type
     * and 2 is primaryText, so reordering the list remaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "badgeImageUrl",
        "type",
        "primaryText"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "badgeImageUrl"
    )

    override fun fromJson(reader: JsonReader): BadgeResponse {
        var badgeImageUrl: String? = null
        var type: String? = null
        var badgeText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites its earlier value, so the last one wins, and
            // missing keys leave their field null.
            when (reader.selectName(options)) {
                0 -> badgeImageUrl = nullableStringAdapter.fromJson(reader)
                1 -> type = nullableStringAdapter.fromJson(reader)
                2 -> badgeText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, nested or not, so unknown keys are ignored
                    // rather than parsed.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BadgeResponse(
            badgeImageUrl = badgeImageUrl,
            type = type,
            badgeText = badgeText
        )
    }

    override fun toJson(writer: JsonWriter, value: BadgeResponse?) {
        if (value == null) {
            // Only the value itself is rejected when null; its null fields are still passed to the
            // String adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("badgeImageUrl")
        nullableStringAdapter.toJson(writer, value.badgeImageUrl)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.type)
        writer.name("primaryText")
        nullableStringAdapter.toJson(writer, value.badgeText)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BadgeResponse").append(')')
    }
}
