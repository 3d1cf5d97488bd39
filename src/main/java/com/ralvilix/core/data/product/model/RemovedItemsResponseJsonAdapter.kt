/*
 * Converts RemovedItemsResponse to and from a JSON object with seven optional keys. Construction
 * fetches two shared sub-adapters from Moshi: one for the five string fields and one for the two
 * integer fields. fromJson matches each key by its position in options, so input order is free,
 * and a repeated key keeps its last value. Keys that are absent or null leave the matching
 * property null, and nothing is required. toJson emits all seven names in a fixed order using the
 * same two adapters.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class RemovedItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RemovedItemsResponse>() {
    /**
     * Positions 0 to 6 in this list are the branch numbers in fromJson, so inserting or reordering
     * names shifts every later field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "skuId", "name",
            "imageUrl", "errorCode", "quantity", "seqNumber")

    /**
     * Serves productId, skuId, name, imageUrl and errorCode; the name given is only the label
     * passed to Moshi.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "productId")

    /**
     * The boxed Integer type lets quantity and seqNumber hold JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "quantity")

    /**
     * 42 is the exact length: 21 for the prefix, 20 for "RemovedItemsResponse" and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RemovedItemsResponse").append(')') }

    override fun fromJson(reader: JsonReader): RemovedItemsResponse {
        var productId: String? = null
        var skuId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var errorCode: String? = null
        var quantity: Int? = null
        var seqNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a key not in options, which is handled by the skip branch.
            when (reader.selectName(this.options)) {
                0 -> productId = this.nullableStringAdapter.fromJson(reader)
                1 -> skuId = this.nullableStringAdapter.fromJson(reader)
                2 -> name = this.nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = this.nullableStringAdapter.fromJson(reader)
                4 -> errorCode = this.nullableStringAdapter.fromJson(reader)
                5 -> quantity = this.nullableIntAdapter.fromJson(reader)
                6 -> seqNumber = this.nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Both the unknown name and its value, even a nested object or array, are
                    // consumed so that the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is checked for presence, so an empty object yields an instance with all seven
        // properties null.
        return RemovedItemsResponse(
                productId = productId,
                skuId = skuId,
                name = name,
                imageUrl = imageUrl,
                errorCode = errorCode,
                quantity = quantity,
                seqNumber = seqNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: RemovedItemsResponse?) {
        // This adapter does not accept null itself; wrapping with nullSafe lets null be written.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value, and every property is written even when it is
        // null.
        writer.beginObject()
        writer.name("productId")
        this.nullableStringAdapter.toJson(writer, value.productId)
        writer.name("skuId")
        this.nullableStringAdapter.toJson(writer, value.skuId)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("imageUrl")
        this.nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("errorCode")
        this.nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("quantity")
        this.nullableIntAdapter.toJson(writer, value.quantity)
        writer.name("seqNumber")
        this.nullableIntAdapter.toJson(writer, value.seqNumber)
        writer.endObject()
    }
}
