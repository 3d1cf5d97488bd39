/*
 * Converts AdjustmentResponse to and from JSON with Moshi's streaming reader and writer. Field
 * names are matched through a prebuilt options table. The two string fields share one nullable
 * String adapter, and the price uses a nullable boxed Double adapter. Reading never fails on a
 * missing key, since all three fields are nullable, and writing emits the keys in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdjustmentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdjustmentResponse>() {
    /**
     * The order of names fixes the indices selectName returns (0 adjustmentId, 1 adjustmentName, 2
     * grossPrice), so reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adjustmentId",
        "adjustmentName", "grossPrice")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "adjustmentId")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null can be read as a Kotlin null rather
     * than a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
        emptySet(), "grossPrice")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AdjustmentResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AdjustmentResponse {
        var adjustmentId: String? = null
        var adjustmentName: String? = null
        var grossPrice: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means a name not in options; skipping both the name and its value keeps the
            // reader aligned, so an extra key such as "currency" is ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adjustmentId = nullableStringAdapter.fromJson(reader)
                1 -> adjustmentName = nullableStringAdapter.fromJson(reader)
                2 -> grossPrice = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AdjustmentResponse(
            adjustmentId = adjustmentId,
            adjustmentName = adjustmentName,
            grossPrice = grossPrice
        )
    }

    override fun toJson(writer: JsonWriter, value: AdjustmentResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adjustmentId")
        nullableStringAdapter.toJson(writer, value.adjustmentId)
        writer.name("adjustmentName")
        nullableStringAdapter.toJson(writer, value.adjustmentName)
        writer.name("grossPrice")
        nullableDoubleAdapter.toJson(writer, value.grossPrice)
        writer.endObject()
    }
}
