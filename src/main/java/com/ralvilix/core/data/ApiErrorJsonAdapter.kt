/*
 * Converts ApiError to and from JSON with Moshi. fromJson reads each known field of the object
 * into a nullable local and builds the value only after the object ends. toJson writes both fields
 * back as strings. One options table maps the two names to indexes for selectName, and one String
 * adapter serves both fields. Reading throws on a JSON null for either field and on a field
 * missing from the object, and skips names it does not know.
 */
package com.ralvilix.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiError>() {
    /**
     * Index order must match the when branches in fromJson: 0 is errorCode and 1 is errorMessage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "errorCode")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("ApiError").append(')')
        }

    override fun fromJson(reader: JsonReader): ApiError {
        var errorCode: String? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options. A repeated name overwrites the
            // value read earlier.
            when (reader.selectName(options)) {
                0 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode",
                        "errorCode", reader)
                1 -> errorMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorMessage",
                        "errorMessage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only after endObject. An object without errorMessage
        // therefore throws only once the whole object has been consumed.
        return ApiError(
            errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            errorMessage = errorMessage ?: throw Util.missingProperty("errorMessage", "errorMessage",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ApiError?) {
        // A null value throws here. Callers must wrap the adapter with nullSafe() to write a JSON
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.errorCode)
        writer.name("errorMessage")
        stringAdapter.toJson(writer, value.errorMessage)
        writer.endObject()
    }
}
