package com.ralvilix.core.data.order.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED CODE - DO NOT EDIT BY HAND
 * Adapter for [InitPayRequest]
 */
public class InitPayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<InitPayRequest>() {
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InitPayRequest").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethods")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "paymentMethods")

    public override fun fromJson(reader: JsonReader): InitPayRequest {
        var paymentMethods: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> paymentMethods = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethods", "paymentMethods", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InitPayRequest(
                paymentMethods = paymentMethods ?: throw Util.missingProperty("paymentMethods", "paymentMethods", reader)
                )
    }

    public override fun toJson(writer: JsonWriter, value: InitPayRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethods")
        listOfStringAdapter.toJson(writer, value.paymentMethods)
        writer.endObject()
    }
}
