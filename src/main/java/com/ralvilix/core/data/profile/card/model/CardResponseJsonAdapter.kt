/*
 * Reads and writes CardResponse as a JSON object of five string fields. fromJson gathers each
 * field into a nullable local and skips keys it does not know. It builds CardResponse only after
 * the object ends, so every field must be present and non-null. toJson writes the fields back in a
 * fixed order.
 */
package com.ralvilix.core.data.profile.card.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardResponse>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the branches
     * in fromJson; reordering it would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardId", "cardType",
        "maskedCardNumber", "cardHolderName", "cardExpiry")

    /**
     * One string adapter serves all five fields, since every field is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "cardId")

    /**
     * Capacity 34 equals the result length: 21 for the prefix, 12 for CardResponse and 1 for the
     * paren.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CardResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CardResponse {
        var cardId: String? = null
        var cardType: String? = null
        var maskedCardNumber: String? = null
        var cardHolderName: String? = null
        var cardExpiry: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws at once, while a key repeated in the object
                // keeps its last value.
                0 -> cardId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardId",
                    "cardId", reader)
                1 -> cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardType", "cardType", reader)
                2 -> maskedCardNumber = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("maskedCardNumber", "maskedCardNumber", reader)
                3 -> cardHolderName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cardHolderName", "cardHolderName", reader)
                4 -> cardExpiry = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cardExpiry", "cardExpiry", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which throws missingProperty naming that field;
        // an object lacking cardExpiry fails here even when the other four are set.
        return CardResponse(
            cardId = cardId ?: throw Util.missingProperty("cardId", "cardId", reader),
            cardType = cardType ?: throw Util.missingProperty("cardType", "cardType", reader),
            maskedCardNumber = maskedCardNumber ?: throw Util.missingProperty("maskedCardNumber",
                "maskedCardNumber", reader),
            cardHolderName = cardHolderName ?: throw Util.missingProperty("cardHolderName",
                "cardHolderName", reader),
            cardExpiry = cardExpiry ?: throw Util.missingProperty("cardExpiry", "cardExpiry",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CardResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardId")
        stringAdapter.toJson(writer, value.cardId)
        writer.name("cardType")
        stringAdapter.toJson(writer, value.cardType)
        writer.name("maskedCardNumber")
        stringAdapter.toJson(writer, value.maskedCardNumber)
        writer.name("cardHolderName")
        stringAdapter.toJson(writer, value.cardHolderName)
        writer.name("cardExpiry")
        stringAdapter.toJson(writer, value.cardExpiry)
        writer.endObject()
    }
}
