/*
 * Reads and writes WishlistResponse with Moshi's streaming API. It requires id and the "preffered"
 * flag to be present and non-null, while the other keys may be missing. fromJson collects each
 * matched key into a nullable local and leaves list contents to list adapters resolved from Moshi
 * in the constructor. Product and removed-item parsing therefore runs through whatever adapters
 * Moshi has for those element types. Once the object closes, the required fields are checked and
 * the data class is built. toJson writes the five keys back in a fixed order.
 */
package com.ralvilix.core.data.profile.wishlist.model

import com.ralvilix.core.data.product.model.ProductResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WishlistResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WishlistResponse>() {
    /**
     * Positions in this table are the branch numbers in fromJson's when, for example "preffered"
     * is 3 and fills isPreferred.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "items", "name",
            "preffered", "removedItems")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * newParameterizedType builds the List<ProductResponse> type, so Moshi returns a list adapter
     * that decodes each element with its ProductResponse adapter.
     */
    private val nullableListOfProductResponseAdapter: JsonAdapter<List<ProductResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ProductResponse::class.java),
            emptySet(), "items")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isPreferred")

    private val nullableListOfWishListRemovedItemsResponseAdapter:
            JsonAdapter<List<WishListRemovedItemsResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            WishListRemovedItemsResponse::class.java), emptySet(), "removedItemsWishList")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("WishlistResponse").append(')') }

    override fun fromJson(reader: JsonReader): WishlistResponse {
        var id: String? = null
        var items: List<ProductResponse>? = null
        var name: String? = null
        // Boolean? instead of Boolean lets the code tell an absent key from false. Without it, a
        // missing "preffered" could not be reported.
        var isPreferred: Boolean? = null
        var removedItems: List<WishListRemovedItemsResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit "id": null fails here with unexpectedNull. A missing id gets past
                // this point and fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> items = nullableListOfProductResponseAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                // Same rule as id: an explicit null fails at once, and absence is caught when the
                // object is built.
                3 -> isPreferred = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isPreferred", "preffered", reader)
                4 -> removedItems = nullableListOfWishListRemovedItemsResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The required checks run only after endObject, so an input like
        // {"items":[],"preffered":true} is fully consumed before missingProperty reports id.
        return WishlistResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            items = items,
            name = name,
            isPreferred = isPreferred ?: throw Util.missingProperty("isPreferred", "preffered",
            reader),
            removedItemsWishList = removedItems,
        )
    }

    /**
     * A null value is rejected outright, so callers that may pass null have to wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: WishlistResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("items")
        nullableListOfProductResponseAdapter.toJson(writer, value.items)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        // The key is written with the same "preffered" spelling that fromJson reads, so output
        // parses back into an equal object.
        writer.name("preffered")
        booleanAdapter.toJson(writer, value.isPreferred)
        writer.name("removedItems")
        nullableListOfWishListRemovedItemsResponseAdapter.toJson(writer, value.removedItemsWishList)
        writer.endObject()
    }
}
