/*
 * Reads and writes MobileNumber as a JSON object with the optional string keys dialCode and
 * number, both handled by one nullable string adapter. Unknown keys are skipped on read, and
 * toJson writes dialCode before number.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MobileNumberJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileNumber>() {
    /**
     * selectName returns 0 for dialCode, 1 for number and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dialCode", "number")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dialCode")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MobileNumber").append(')')
    }

    override fun fromJson(reader: JsonReader): MobileNumber {
        var dialCode: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A missing key and a JSON null both leave the field null, since neither field is
                // required.
                0 -> dialCode = nullableStringAdapter.fromJson(reader)
                1 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MobileNumber(
            dialCode = dialCode,
            number = number,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MobileNumber?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dialCode")
        // Whether a null field still writes its key depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value_.dialCode)
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.endObject()
    }
}
