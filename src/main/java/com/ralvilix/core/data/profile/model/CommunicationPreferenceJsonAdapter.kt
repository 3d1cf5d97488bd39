/*
 * Reads and writes CommunicationPreference as a JSON object with two nullable boolean keys.
 * fromJson scans the object, sends each known key through options to one shared boolean adapter
 * and skips the rest. toJson writes both keys back in the same order.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CommunicationPreferenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunicationPreference>() {
    private val options: JsonReader.Options = JsonReader.Options.of("receiveEmailNotifications",
        "receiveSMSNotifications")

    /**
     * Uses the boxed Boolean type so that JSON null is accepted, and one instance serves both
     * fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "receiveEmailNotifications")

    /**
     * Capacity 45 matches the text exactly: 21 characters of prefix, 23 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CommunicationPreference").append(')')
    }

    override fun fromJson(reader: JsonReader): CommunicationPreference {
        var receiveEmailNotifications: Boolean? = null
        var receiveSMSNotifications: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> receiveEmailNotifications = nullableBooleanAdapter.fromJson(reader)
                1 -> receiveSMSNotifications = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommunicationPreference(
            receiveEmailNotifications = receiveEmailNotifications,
            receiveSMSNotifications = receiveSMSNotifications,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommunicationPreference?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("receiveEmailNotifications")
        nullableBooleanAdapter.toJson(writer, value_.receiveEmailNotifications)
        writer.name("receiveSMSNotifications")
        nullableBooleanAdapter.toJson(writer, value_.receiveSMSNotifications)
        writer.endObject()
    }
}
