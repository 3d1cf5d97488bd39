package com.ralvilix.core.data.order.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT EDIT BY HAND
 * Adapter for [InitPayResponse]
 */
public class InitPayResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InitPayResponse>() {
    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("InitPayResponse").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorMessage",
            "success")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    emptySet(), "errorCode")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
    emptySet(), "success")

    public override fun fromJson(reader: JsonReader): InitPayResponse {
        var errorCode: Int? = null
        var errorMessage: String? = null
        var success: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = nullableIntAdapter.fromJson(reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InitPayResponse(
                errorCode = errorCode,
                errorMessage = errorMessage,
                success = success ?: throw Util.missingProperty("success", "success", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value: InitPayResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        nullableIntAdapter.toJson(writer, value.errorCode)
        writer.name("errorMessage")
        nullableStringAdapter.toJson(writer, value.errorMessage)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
