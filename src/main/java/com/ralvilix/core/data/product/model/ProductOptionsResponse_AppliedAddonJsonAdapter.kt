/*
 * Reads and writes ProductOptionsResponse.AppliedAddon JSON with Moshi's streaming API, using one
 * adapter for each distinct property type, resolved from the given Moshi instance. fromJson
 * gathers each known key into a nullable local and skips unknown keys. Only after endObject does
 * it build the AppliedAddon, rejecting a seqNumber or type that is null or absent. toJson writes
 * all seven keys in a fixed order and maps the message property back to the JSON key attributes.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductOptionsResponse_AppliedAddonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductOptionsResponse.AppliedAddon>() {
    /**
     * The index of each name here is the number that fromJson's when matches. Note that
     * attributes, at index 6, fills the message property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addonId", "freeItem",
            "itemName", "seqNumber", "type", "uniqueId", "attributes")

    /**
     * Shared by addonId, itemName and uniqueId, which are all nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "addonId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "freeItem")

    /**
     * seqNumber is a non-null Int in the model, so this adapter's result is checked for null in
     * fromJson instead of being stored as is.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "seqNumber")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val nullableMessageAdapter: JsonAdapter<ProductOptionsResponse.AppliedAddon.Message?> =
            moshi.adapter(ProductOptionsResponse.AppliedAddon.Message::class.java, emptySet(),
            "message")

    override fun toString(): String = buildString(57) {
            append("GeneratedJsonAdapter(").append("ProductOptionsResponse.AppliedAddon")
            .append(')') }

    override fun fromJson(reader: JsonReader): ProductOptionsResponse.AppliedAddon {
        var addonId: String? = null
        var freeItem: Boolean? = null
        var itemName: String? = null
        // These locals are nullable even though seqNumber and type are required, so that null can
        // record that the key never appeared; that is checked after the loop.
        var seqNumber: Int? = null
        var type: String? = null
        var uniqueId: String? = null
        var message: ProductOptionsResponse.AppliedAddon.Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> addonId = nullableStringAdapter.fromJson(reader)
                1 -> freeItem = nullableBooleanAdapter.fromJson(reader)
                2 -> itemName = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for seqNumber fails here with unexpectedNull. An absent
                // key fails later with missingProperty, so the two errors tell a null value apart
                // from a missing one.
                3 -> seqNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seqNumber",
                        "seqNumber", reader)

                4 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)

                5 -> uniqueId = nullableStringAdapter.fromJson(reader)
                6 -> message = nullableMessageAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building the object after endObject means a missing required key fails only once the
        // whole object is consumed. For example, {"type":"x"} reads cleanly up to this point, then
        // throws missingProperty for seqNumber.
        return ProductOptionsResponse.AppliedAddon(
            addonId = addonId,
            freeItem = freeItem,
            itemName = itemName,
            seqNumber = seqNumber ?: throw Util.missingProperty("seqNumber", "seqNumber", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            uniqueId = uniqueId,
            message = message,
        )
    }

    /**
     * A null value throws here rather than writing JSON null; wrapping this adapter with
     * nullSafe() is what allows null.
     */
    override fun toJson(writer: JsonWriter, value: ProductOptionsResponse.AppliedAddon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addonId")
        nullableStringAdapter.toJson(writer, value.addonId)
        writer.name("freeItem")
        nullableBooleanAdapter.toJson(writer, value.freeItem)
        writer.name("itemName")
        nullableStringAdapter.toJson(writer, value.itemName)
        writer.name("seqNumber")
        intAdapter.toJson(writer, value.seqNumber)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        // The message property is written under the key attributes, the same key fromJson reads it
        // from, so a write followed by a read keeps the note.
        writer.name("attributes")
        nullableMessageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
