/*
 * Converts PasswordRequestBody to and from a JSON object with two string fields using Moshi.
 * Reading matches each name against a fixed options table, sends known names through one shared
 * String adapter and skips any other name. Both fields must be present and non-null or reading
 * throws. Writing always emits both fields in the same order.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PasswordRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordRequestBody>() {
    /**
     * The index order here must match the when branches in fromJson, where 0 means oldPassword and
     * 1 means newPassword.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword")
    /**
     * A single String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "oldPassword")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("PasswordRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): PasswordRequestBody {
        var oldPassword: String? = null
        var newPassword: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws at once rather than being stored. If a name
                // repeats, the later value wins.
                0 -> oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oldPassword",
                    "oldPassword", reader)
                1 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
                    "newPassword", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both consumed so the reader stays aligned with
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared throws here. For example, reading {"oldPassword":"a"} fails
        // on newPassword.
        return PasswordRequestBody(
                oldPassword = oldPassword ?: throw Util.missingProperty("oldPassword", "oldPassword",
                reader),
                newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PasswordRequestBody?) {
        // Null values are rejected here, so callers that need to write null must use the nullSafe
        // wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, value.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value.newPassword)
        writer.endObject()
    }
}
