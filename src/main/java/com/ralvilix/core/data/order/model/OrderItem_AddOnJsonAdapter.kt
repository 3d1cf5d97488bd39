/*
 * Reads and writes OrderItem.AddOn as a JSON object with four keys, like the OrderItem adapter but
 * without a bitmask. AddOn declares no default values, so its primary constructor is called
 * directly. itemName and type are required, while addonId and uniqueId may be null or absent.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OrderItem_AddOnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderItem.AddOn>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("addonId", "itemName", "uniqueId", "type")

    /**
     * Shared by addonId and uniqueId, the two fields that accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "addonId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "itemName")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OrderItem.AddOn").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderItem.AddOn {
        var addonId: String? = null
        var itemName: String? = null
        var uniqueId: String? = null
        var type: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addonId = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // An explicit null throws immediately, while an absent key is reported by
                    // missingProperty after the object ends. A repeated key keeps its last value.
                    itemName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemName", "itemName", reader)
                }
                2 -> {
                    uniqueId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    type = stringAdapter.fromJson(reader) ?: run {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // No reflection is used here, and an absent addonId or uniqueId simply stays null.
        return OrderItem.AddOn(
            addonId = addonId,
            itemName = itemName?: throw Util.missingProperty("itemName", "itemName", reader),
            uniqueId = uniqueId,
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * Writes the keys in the order addonId, itemName, uniqueId, type. A null value throws unless
     * the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: OrderItem.AddOn?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addonId")
        nullableStringAdapter.toJson(writer, value.addonId)
        writer.name("itemName")
        stringAdapter.toJson(writer, value.itemName)
        writer.name("uniqueId")
        nullableStringAdapter.toJson(writer, value.uniqueId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
