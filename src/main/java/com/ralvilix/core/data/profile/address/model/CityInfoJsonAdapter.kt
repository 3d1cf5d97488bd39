/*
 * Reads and writes CityInfo as a JSON object with the keys cityCode and cityName. Both keys use
 * one nullable String adapter taken from the Moshi instance. toJson writes exactly the two keys
 * that fromJson recognises.
 */
package com.ralvilix.core.data.profile.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CityInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CityInfo>() {
    /**
     * Index 0 is cityCode and 1 is cityName, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cityCode", "cityName")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "cityCode")

    /**
     * 30 is the exact length: 21 prefix characters, 8 for CityInfo and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(30) {
            append("GeneratedJsonAdapter(").append("CityInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): CityInfo {
        var cityCode: String? = null
        var cityName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any other key is consumed with its value and ignored. A missing key leaves
                    // its field null, and a repeated key keeps the last value.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> cityCode = nullableStringAdapter.fromJson(reader)
                1 -> cityName = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CityInfo(
            cityCode = cityCode,
            cityName = cityName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CityInfo?,
    ) {
        if (value == null) {
            // A null CityInfo is refused; wrap the adapter with nullSafe() to allow it.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityCode")
        nullableStringAdapter.toJson(writer, value.cityCode)
        writer.name("cityName")
        nullableStringAdapter.toJson(writer, value.cityName)
        writer.endObject()
    }
}
