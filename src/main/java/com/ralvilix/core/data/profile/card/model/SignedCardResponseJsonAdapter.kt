/*
 * Converts SignedCardResponse to and from a JSON object with two optional keys: a URL string and a
 * string-to-string map. Reading walks the object once. Each key is routed by its index in options
 * to the matching delegate adapter, and the response is built from whatever was found. Writing
 * emits both keys in a fixed order. The delegate adapters come from the Moshi instance once, at
 * construction.
 */
package com.ralvilix.core.data.profile.card.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SignedCardResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SignedCardResponse>() {
    /**
     * Index 0 is the URL and index 1 the map, and the branches in fromJson rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentGatewayUrl",
        "signedData")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentGatewayUrl")

    /**
     * Built as a parameterized type so that Moshi resolves a map adapter whose keys and values
     * must both be strings.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), emptySet(), "signedData")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SignedCardResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): SignedCardResponse {
        var paymentGatewayUrl: String? = null
        var signedData: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites its earlier value, and a key never seen leaves its field
            // null.
            when (reader.selectName(options)) {
                0 -> paymentGatewayUrl = nullableStringAdapter.fromJson(reader)
                1 -> signedData = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignedCardResponse(
            paymentGatewayUrl = paymentGatewayUrl,
            signedData = signedData,
        )
    }

    override fun toJson(writer: JsonWriter, value_: SignedCardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentGatewayUrl")
        nullableStringAdapter.toJson(writer, value_.paymentGatewayUrl)
        writer.name("signedData")
        nullableMapOfStringStringAdapter.toJson(writer, value_.signedData)
        writer.endObject()
    }
}
