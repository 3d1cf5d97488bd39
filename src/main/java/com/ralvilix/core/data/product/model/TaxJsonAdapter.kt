/*
 * Converts Tax to and from JSON by mapping the taxPercentage and amount keys onto one shared
 * nullable Double adapter. fromJson reads both keys in whatever order they come, skips any others,
 * and builds Tax after the closing brace. toJson writes taxPercentage first and then amount.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaxJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Tax>() {
    /**
     * Index 0 is taxPercentage and index 1 is amount. Swapping them here would swap the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("taxPercentage", "amount")

    /**
     * Both fields use this adapter, even though it is requested under the name taxPercentage.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "taxPercentage")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): Tax {
        var taxPercentage: Double? = null
        var amount: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // {"amount":2.0} gives Tax(taxPercentage = null, amount = 2.0). A repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> taxPercentage = this.nullableDoubleAdapter.fromJson(reader)
                1 -> amount = this.nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Tax(
                taxPercentage = taxPercentage,
                amount = amount)
    }

    /**
     * A null Tax throws, but null fields are written through the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value: Tax?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("taxPercentage")
        this.nullableDoubleAdapter.toJson(writer, value.taxPercentage)
        writer.name("amount")
        this.nullableDoubleAdapter.toJson(writer, value.amount)
        writer.endObject()
    }

    /**
     * 25 is the length of "GeneratedJsonAdapter(Tax)".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Tax").append(')')
    }
}
