/*
 * Converts HttpExceptionError to and from JSON with Moshi and keeps the data class's defaults for
 * optional fields that are absent. fromJson reads each known name into a nullable local and clears
 * one bit of a mask for each optional field it sees. It then calls the Kotlin defaults
 * constructor, found by reflection and cached in constructorRef; the bits still set tell that
 * constructor which parameters take their defaults. toJson writes all five fields in a fixed
 * order, defaults included.
 */
package com.ralvilix.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HttpExceptionErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<HttpExceptionError>() {
    /**
     * Indexes 0 to 4 match both the when branches in fromJson and the constructor's parameter
     * positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "message", "error", "path", "timestamp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "status")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "message")

    /**
     * Volatile, so a constructor stored by one thread is seen by the others. Concurrent first
     * calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HttpExceptionError>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("HttpExceptionError").append(')')
        }

    override fun fromJson(reader: JsonReader): HttpExceptionError {
        var status: Int? = null
        var message: String? = null
        var error: String? = null
        var path: String? = null
        var timestamp: String? = null
        // Starts with every bit set, meaning every parameter takes its default. Bit i stands for
        // parameter i, and only bits 2 to 4 are ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                2 -> {
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                    // Clears bit 2 (value 4), so the error value read here is used instead of the
                    // default.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path",
                            "path", reader)
                    // Clears bit 3 (value 8), so the path value read here is used.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp", reader)
                    // Clears bit 4 (value 16) for timestamp. Example: if the input has only
                    // status, message and path, mask ends as 0xfffffff7, so error and timestamp
                    // become empty strings.
                    mask = mask and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that takes the five values, the mask and a marker. The result
        // is cached after the first call.
        val localConstructor: Constructor<HttpExceptionError> = this.constructorRef ?:
                HttpExceptionError::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // Status and message have no default, so their absence throws. Null is passed for the
        // marker, and null locals for unread optional fields are replaced by defaults because
        // their mask bits are still set.
        val result: HttpExceptionError = localConstructor.newInstance(
            status ?: throw Util.missingProperty("status", "status", reader),
            message ?: throw Util.missingProperty("message", "message", reader),
            error,
            path,
            timestamp,
            mask,
            null
        )
        return result
    }

    /**
     * A null value throws. Callers must wrap the adapter with nullSafe() to write a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: HttpExceptionError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }
}
