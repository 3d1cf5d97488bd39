/*
 * Reads and writes CardRequestBody as a JSON object with the single string field cardHolderName.
 * The constructor builds the name table and string adapter once from the given Moshi. fromJson and
 * toJson reuse them on every call, so one instance can serve many reads and writes.
 */
package com.ralvilix.core.data.profile.card.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardRequestBody>() {
    /**
     * selectName returns this name's index, so 0 means cardHolderName and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardHolderName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cardHolderName")

    /**
     * Capacity 37 is the exact result length: 21 characters for the prefix, 15 for the class name
     * and 1 for the closing paren.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CardRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): CardRequestBody {
        var cardHolderName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> cardHolderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardHolderName", "cardHolderName", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CardRequestBody(
            cardHolderName = cardHolderName ?: throw Util.missingProperty("cardHolderName",
                "cardHolderName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardHolderName")
        stringAdapter.toJson(writer, value.cardHolderName)
        writer.endObject()
    }
}
