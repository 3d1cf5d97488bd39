/*
 * Reads and writes RangeResponse as a JSON object of four nullable numbers, all handled by one
 * shared Double adapter. fromJson matches keys by position in options, and the order of keys in
 * the input does not matter. Every field is optional, so an absent or null key leaves that
 * property null and never raises an error. toJson writes all four names in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RangeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RangeResponse>() {
    /**
     * Indexes 0 to 3 here must line up with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("maxValue", "minValue",
            "selectedMaxValue", "selectedMinValue")

    /**
     * javaObjectType requests the boxed Double, so JSON null maps to Kotlin null instead of
     * failing as a primitive would.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "maxValue")

    /**
     * 35 is the exact length: 21 for the prefix, 13 for "RangeResponse" and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RangeResponse").append(')') }

    override fun fromJson(reader: JsonReader): RangeResponse {
        var maxValue: Double? = null
        var minValue: Double? = null
        var selectedMaxValue: Double? = null
        var selectedMinValue: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> maxValue = this.nullableDoubleAdapter.fromJson(reader)
                1 -> minValue = this.nullableDoubleAdapter.fromJson(reader)
                2 -> selectedMaxValue = this.nullableDoubleAdapter.fromJson(reader)
                3 -> selectedMinValue = this.nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Drops an unrecognised key together with its value so the reader stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No presence checks are made: {} yields a RangeResponse with all four fields null.
        return RangeResponse(
                maxValue = maxValue,
                minValue = minValue,
                selectedMaxValue = selectedMaxValue,
                selectedMinValue = selectedMinValue
        )
    }

    override fun toJson(writer: JsonWriter, value: RangeResponse?) {
        // This adapter does not accept null itself; callers use nullSafe to allow null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maxValue")
        this.nullableDoubleAdapter.toJson(writer, value.maxValue)
        writer.name("minValue")
        this.nullableDoubleAdapter.toJson(writer, value.minValue)
        writer.name("selectedMaxValue")
        this.nullableDoubleAdapter.toJson(writer, value.selectedMaxValue)
        writer.name("selectedMinValue")
        this.nullableDoubleAdapter.toJson(writer, value.selectedMinValue)
        writer.endObject()
    }
}
