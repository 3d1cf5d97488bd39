/*
 * Converts between a JSON object with string keys cityCode and cityName and a CityResponse.
 * Reading consumes one object and dispatches each key by its index in the option table. It sends
 * both values through one shared String adapter and skips unknown keys. A null or missing field
 * throws. Writing emits both keys in a fixed order and rejects a null value.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CityResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityResponse>() {
    /**
     * Option indices 0 and 1 are the when branches in fromJson, so reordering these names would
     * swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cityCode", "cityName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cityCode")

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("CityResponse").append(')') }

    @Suppress("ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): CityResponse {
        var cityCode: String? = null
        var cityName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cityCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityCode",
                    "cityCode", reader)
                1 -> cityName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityName",
                    "cityName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CityResponse(
            cityCode = cityCode ?: throw Util.missingProperty("cityCode", "cityCode", reader),
            cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CityResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cityCode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("cityName")
        stringAdapter.toJson(writer, value.cityName)
        writer.endObject()
    }
}
