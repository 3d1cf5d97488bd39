/*
 * Converts between a JSON object with string keys areaCode and areaName and an AreaResponse, in
 * both directions. Reading walks the object once. It matches each key against a prebuilt option
 * table and parses values through one shared String adapter from the supplied Moshi. Both fields
 * must be present and non-null, or reading fails. Writing emits the two keys in a fixed order and
 * refuses a null value.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AreaResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("areaCode", "areaName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "areaCode")

    /**
     * Capacity 34 is the exact length of the result: 21 characters of prefix, 12 of AreaResponse
     * and one closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AreaResponse").append(')') }

    @Suppress("ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): AreaResponse {
        var areaCode: String? = null
        var areaName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a key throws instead of storing null, and a key seen twice keeps
                // its last value.
                0 -> areaCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaCode",
                    "areaCode", reader)
                1 -> areaName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("areaName",
                    "areaName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AreaResponse(
            areaCode = areaCode ?: throw Util.missingProperty("areaCode", "areaCode", reader),
            areaName = areaName ?: throw Util.missingProperty("areaName", "areaName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AreaResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("areaCode")
        stringAdapter.toJson(writer, value.areaCode)
        writer.name("areaName")
        stringAdapter.toJson(writer, value.areaName)
        writer.endObject()
    }
}
