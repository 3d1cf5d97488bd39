/*
 * Converts LoyaltyUserResponse to and from JSON objects with Moshi. fromJson matches each key
 * against options by index and fills one local per field, skipping unknown keys. After the object
 * closes, it builds the response and throws if a required field never appeared. toJson writes all
 * five fields in a fixed order, including the nullable ones.
 */
package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoyaltyUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoyaltyUserResponse>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, so
     * reordering them means changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "barcodeUrl", "email", "mobile", "points", "externalId"
    )

    /**
     * Serves both barcodeUrl and email, where a JSON null is accepted as a value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "barcodeUrl"
    )

    /**
     * Serves the three required fields. It can still yield null, so fromJson checks each result
     * itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "mobile"
    )

    /**
     * 41 is the exact length of "GeneratedJsonAdapter(LoyaltyUserResponse)", so the builder never
     * has to grow.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LoyaltyUserResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): LoyaltyUserResponse {
        // All fields start as null, so a required field that is still null after the loop means
        // its key never appeared.
        var barcodeUrl: String? = null
        var email: String? = null
        var mobile: String? = null
        var points: String? = null
        var externalId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, whose name
            // and value are both skipped; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> barcodeUrl = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null fails here, while the rest of the object is still unread;
                // a missing key fails later, at construction.
                2 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mobile", "mobile", reader
                )
                3 -> points = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "points", "points", reader
                )
                4 -> externalId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "externalId", "externalId", reader
                )
                else -> reader.skipName().also { reader.skipValue() }
            }
        }
        reader.endObject()

        // Example: {"mobile":"1","points":"5"} throws missingProperty for externalId.
        return LoyaltyUserResponse(
            barcodeUrl = barcodeUrl,
            email = email,
            mobile = mobile ?: throw Util.missingProperty(
                "mobile", "mobile", reader
            ),
            points = points ?: throw Util.missingProperty(
                "points", "points", reader
            ),
            externalId = externalId ?: throw Util.missingProperty(
                "externalId", "externalId", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyUserResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("barcodeUrl")
        nullableStringAdapter.toJson(writer, value.barcodeUrl)

        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)

        writer.name("points")
        stringAdapter.toJson(writer, value.points)

        writer.name("externalId")
        stringAdapter.toJson(writer, value.externalId)

        writer.endObject()
    }
}
