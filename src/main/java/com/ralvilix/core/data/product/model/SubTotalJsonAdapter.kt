/*
 * Converts SubTotal to and from JSON using only the grossPrice key and a nullable Double adapter.
 * The reader skips unknown keys, and the writer emits a single-field object.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubTotalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubTotal>() {
    /**
     * Index 0 is grossPrice, and selectName gives -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("grossPrice")

    /**
     * The boxed Double allows a JSON null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "grossPrice")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SubTotal {
        var grossPrice: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated grossPrice key keeps its last value, and a missing key leaves it null.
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
        return SubTotal(
                grossPrice = grossPrice)
    }

    /**
     * Throws only when the SubTotal itself is null.
     */
    override fun toJson(writer: JsonWriter, value: SubTotal?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grossPrice")
        this.nullableDoubleAdapter.toJson(writer, value.grossPrice)
        writer.endObject()
    }

    /**
     * 30 is the length of "GeneratedJsonAdapter(SubTotal)".
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("SubTotal").append(')')
    }
}
