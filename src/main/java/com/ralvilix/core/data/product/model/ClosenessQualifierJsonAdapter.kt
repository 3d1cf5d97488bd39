/*
 * Reads and writes ClosenessQualifier as a JSON object with Moshi's streaming API. fromJson maps
 * each key through the options table to a Double or String adapter, then builds the object after
 * the closing brace. toJson emits percentageCompleted before message. Both fields accept null, and
 * a key missing from the input leaves its field null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@OptIn(ExperimentalStdlibApi::class)
class ClosenessQualifierJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClosenessQualifier>() {
    /**
     * Positions 0 and 1 are the selectName results tested in fromJson, so this list and the when
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "percentageCompleted",
        "message"
    )

    /**
     * javaObjectType asks Moshi for boxed Double, which can hold JSON null; the primitive double
     * type could not.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(), "percentageCompleted"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "message"
    )

    override fun fromJson(reader: JsonReader): ClosenessQualifier {
        var percentageCompleted: Double? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If percentageCompleted arrives twice, for example 40 then 75, the field ends as 75
            // because each match reassigns it.
            when (reader.selectName(options)) {
                0 -> percentageCompleted = nullableDoubleAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their full value, nested objects included,
                    // instead of failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ClosenessQualifier(
            percentageCompleted = percentageCompleted,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value: ClosenessQualifier?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("percentageCompleted")
        nullableDoubleAdapter.toJson(writer, value.percentageCompleted)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ClosenessQualifier").append(')')
    }
}
