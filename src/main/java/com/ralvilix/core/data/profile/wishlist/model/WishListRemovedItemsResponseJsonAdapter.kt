/*
 * Reads and writes WishListRemovedItemsResponse as a JSON object with Moshi's streaming reader and
 * writer. fromJson matches each key against the options table, passes its value to a shared
 * nullable String or Int adapter, and builds the data class once the object closes. toJson writes
 * the seven keys back in a fixed order. The constructor gets both value adapters from the given
 * Moshi instance, so the adapter has to be created through one.
 */
package com.ralvilix.core.data.profile.wishlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WishListRemovedItemsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WishListRemovedItemsResponse>() {
    /**
     * Positions in this table are the branch numbers in fromJson's when. For example, "itemName"
     * is index 2 and fills name, so reordering the names means renumbering the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("productId", "skuId",
        "itemName", "imageUrl", "errorCode", "quantity", "seqNumber")

    /**
     * One String adapter serves all five string keys. The "productId" argument only labels it in
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "quantity")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("WishListRemovedItemsResponse").append(')')
    }

    /**
     * Every key is optional. A key that never appears leaves its local at null, so an empty object
     * {} gives an instance with all seven fields null.
     */
    override fun fromJson(reader: JsonReader): WishListRemovedItemsResponse {
        var productId: String? = null
        var skuId: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var errorCode: String? = null
        var quantity: Int? = null
        var seqNumber: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name outside options. A key that repeats overwrites
            // the value read earlier.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> productId = nullableStringAdapter.fromJson(reader)
                1 -> skuId = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> imageUrl = nullableStringAdapter.fromJson(reader)
                4 -> errorCode = nullableStringAdapter.fromJson(reader)
                // Both Int keys go through the Int adapter, which rejects a fractional number such
                // as 2.5 instead of truncating it.
                5 -> quantity = nullableIntAdapter.fromJson(reader)
                6 -> seqNumber = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return WishListRemovedItemsResponse(
            productId = productId,
            skuId = skuId,
            name = name,
            imageUrl = imageUrl,
            errorCode = errorCode,
            quantity = quantity,
            seqNumber = seqNumber,
        )
    }

    /**
     * A null value is rejected outright, so callers that may pass null have to wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WishListRemovedItemsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)
        writer.name("skuId")
        nullableStringAdapter.toJson(writer, value.skuId)
        // The name property goes out under "itemName", the same key fromJson reads, so output
        // parses back into an equal object.
        writer.name("itemName")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("errorCode")
        nullableStringAdapter.toJson(writer, value.errorCode)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)
        writer.name("seqNumber")
        nullableIntAdapter.toJson(writer, value.seqNumber)
        writer.endObject()
    }
}
