/*
 * Reads and writes AreaInfo as a JSON object with the keys areaCode and areaName. Both keys use
 * one nullable String adapter taken from the Moshi instance. toJson writes exactly the two keys
 * that fromJson recognises.
 */
package com.ralvilix.core.data.profile.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AreaInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AreaInfo>() {
    /**
     * Index 0 is areaCode and 1 is areaName, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("areaCode", "areaName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "areaCode")

    /**
     * 30 is the exact length: 21 prefix characters, 8 for AreaInfo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("AreaInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): AreaInfo {
        var areaCode: String? = null
        var areaName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is consumed with its value and ignored. A missing key leaves
                    // its field null, and a repeated key keeps the last value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> areaCode = nullableStringAdapter.fromJson(reader)
                1 -> areaName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AreaInfo(
            areaCode = areaCode,
            areaName = areaName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AreaInfo?,
    ) {
        if (value == null) {
            // A null AreaInfo is refused; wrap the adapter with nullSafe() to allow it.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("areaCode")
        nullableStringAdapter.toJson(writer, value.areaCode)
        writer.name("areaName")
        nullableStringAdapter.toJson(writer, value.areaName)
        writer.endObject()
    }
}
