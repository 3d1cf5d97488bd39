/*
 * Converts between a JSON object with keys cities, countryCode and countryName and a
 * CityListResponse. Reading matches keys in any order against a prebuilt option table and skips
 * unknown keys. It parses the cities array through a List adapter and both country strings through
 * one shared String adapter. It fails if any field is absent or null. Writing emits the three keys
 * in a fixed order and rejects a null value.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CityListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CityListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cities",
        "countryCode", "countryName")

    /**
     * Built from a parameterized List of CityResponse type, so the Moshi instance supplies the
     * element adapter that reads each city object.
     */
    private val listOfCityResponseAdapter: JsonAdapter<List<CityResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CityResponse::class.java),
        emptySet(), "cityResponses")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "countryCode")

    /**
     * Capacity 38 matches the output: 21 prefix characters, 16 for CityListResponse and one
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("CityListResponse").append(')') }

    @Suppress("ThrowableNotThrown")
    override fun fromJson(reader: JsonReader): CityListResponse {
        var cityResponses: List<CityResponse>? = null
        var countryCode: String? = null
        var countryName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name both the Kotlin property and the JSON key, since the two differ
                // here.
                0 -> cityResponses = listOfCityResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cityResponses",
                    "cities", reader)
                1 -> countryCode = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countryCode",
                    "countryCode", reader)
                2 -> countryName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countryName",
                    "countryName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing checks run only after the whole object is consumed, so the first absent
        // field in declaration order is the one reported.
        return CityListResponse(
            cityResponses = cityResponses ?: throw Util.missingProperty("cityResponses", "cities",
                reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode",
                reader),
            countryName = countryName ?: throw Util.missingProperty("countryName", "countryName",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CityListResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cities")
        listOfCityResponseAdapter.toJson(writer, value.cityResponses)
        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)
        writer.name("countryName")
        stringAdapter.toJson(writer, value.countryName)
        writer.endObject()
    }
}
