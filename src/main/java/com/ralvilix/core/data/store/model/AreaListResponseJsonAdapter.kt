/*
 * Reads and writes AreaListResponse JSON with Moshi's streaming reader and writer, delegating to
 * one adapter for the area list and one for strings. fromJson matches each name to an index in
 * options and stores values in nullable locals. The object is built only after the closing brace,
 * so fields may arrive in any order. A JSON null or a missing known field throws, and unknown
 * names are skipped. toJson writes the three fields in a fixed order.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AreaListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AreaListResponse>() {
    /**
     * This order sets the indices selectName returns (areas 0, cityCode 1, cityName 2), which the
     * when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("areas", "cityCode", "cityName")

    private val listOfAreaResponseAdapter: JsonAdapter<List<AreaResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AreaResponse::class.java),
        emptySet(), "areaResponses")

    /**
     * A single String adapter serves both cityCode and cityName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "cityCode")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AreaListResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaListResponse {
        var areaResponses: List<AreaResponse>? = null
        var cityCode: String? = null
        var cityName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The properties are non-null, so an explicit JSON null throws, naming both the
                // Kotlin property and the JSON key.
                0 -> areaResponses = listOfAreaResponseAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("areaResponses", "areas", reader)
                1 -> cityCode = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cityCode", "cityCode", reader)
                2 -> cityName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cityName", "cityName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null and throws missingProperty here; a
        // repeated key keeps its last value.
        return AreaListResponse(
                areaResponses = areaResponses ?: throw Util.missingProperty("areaResponses", "areas", reader),
                cityCode = cityCode ?: throw Util.missingProperty("cityCode", "cityCode", reader),
                cityName = cityName ?: throw Util.missingProperty("cityName", "cityName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AreaListResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("areas")
        listOfAreaResponseAdapter.toJson(writer, value.areaResponses)
        writer.name("cityCode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("cityName")
        stringAdapter.toJson(writer, value.cityName)
        writer.endObject()
    }
}
