/*
 * Reads and writes SocialRequestBody as JSON with Moshi, and all three of its keys are required
 * strings handled by one shared String adapter. fromJson collects the values in any order and then
 * calls the plain constructor, so no default mask or reflection is involved.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SocialRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialRequestBody>() {
    /**
     * selectName returns indices 0 to 2 in this order, and they must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("externalIdentifier", "authSource", "accessToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "externalIdentifier")

    override fun fromJson(reader: JsonReader): SocialRequestBody {
        var externalIdentifier: String? = null
        var authSource: String? = null
        var accessToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null fails here, while an absent key leaves the local null and
                    // fails in the constructor call below; a repeated key overwrites the earlier
                    // value.
                    externalIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalIdentifier", "externalIdentifier", reader)
                }
                1 -> {
                    authSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authSource", "authSource", reader)
                }
                2 -> {
                    accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                }
            }
        }
        reader.endObject()
        // Arguments are checked left to right, so when several keys are missing, the error names
        // the first of them in the order externalIdentifier, authSource, accessToken.
        return SocialRequestBody(externalIdentifier ?: throw Util.missingProperty("externalIdentifier",
            "externalIdentifier", reader), authSource ?: throw Util.missingProperty("authSource",
            "authSource", reader), accessToken ?: throw Util.missingProperty("accessToken",
            "accessToken", reader))
    }

    override fun toJson(writer: JsonWriter, value: SocialRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("externalIdentifier")
        stringAdapter.toJson(writer, value.externalIdentifier)
        writer.name("authSource")
        stringAdapter.toJson(writer, value.authSource)
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 39 is the exact length: 21 prefix characters, 17 for the class name and
        // 1 for the closing parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(")
            append("SocialRequestBody")
            append(')')
        }
    }
}
