/*
 * Converts SingleQuantityPriceResponse to and from JSON, reading and writing only the grossPrice
 * key through a nullable Double adapter. Unknown keys are skipped, so extra fields in a response
 * do not break parsing.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SingleQuantityPriceResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SingleQuantityPriceResponse>() {
    /**
     * grossPrice is index 0, and every other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grossPrice")

    /**
     * The boxed Double type lets a JSON null come back as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "grossPrice")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SingleQuantityPriceResponse {
        var grossPrice: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If grossPrice appears twice, the last value wins. If it is absent, the price stays
            // null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> grossPrice = this.nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SingleQuantityPriceResponse(
                grossPrice = grossPrice)
    }

    /**
     * A null response throws here, while a null grossPrice is passed to the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: SingleQuantityPriceResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grossPrice")
        this.nullableDoubleAdapter.toJson(writer, value.grossPrice)
        writer.endObject()
    }

    /**
     * 49 is the length of "GeneratedJsonAdapter(SingleQuantityPriceResponse)".
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SingleQuantityPriceResponse").append(')')
    }
}
