/*
 * Converts between a JSON object and SocialResponse with Moshi. fromJson walks the object's keys,
 * uses the index that selectName returns to pick a nullable String adapter or a Boolean adapter,
 * and skips any key it does not know. It builds the response only after the object ends. toJson
 * writes both fields in a fixed order.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SocialResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SocialResponse>() {
    /**
     * selectName returns a name's position in this list, so 0 means username and 1 means
     * userExist; if the names are reordered, the when branches must be reordered to match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("username", "userExist")
    
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "username")
    
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "userExist")
    override fun toString(): String = buildString(36) {
                append("GeneratedJsonAdapter(").append("SocialResponse").append(')')
            }
    
    override fun fromJson(reader: JsonReader): SocialResponse {
        var username: String? = null
        var userExist: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> username = this.nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for userExist throws at once instead of leaving the local
                // null.
                1 -> userExist = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userExist",
                        "userExist", reader)
                -1 -> {
                    // Skipping both the name and its value keeps the reader on the next key, so an
                    // extra field such as "avatar" is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If userExist never appeared, construction throws missingProperty; a missing username
        // simply stays null.
        return SocialResponse(
                username = username,
                userExist =
                userExist ?: throw Util.missingProperty("userExist", "userExist", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: SocialResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        this.nullableStringAdapter.toJson(writer, value.username)
        writer.name("userExist")
        this.booleanAdapter.toJson(writer, value.userExist)
        writer.endObject()
    }
}
