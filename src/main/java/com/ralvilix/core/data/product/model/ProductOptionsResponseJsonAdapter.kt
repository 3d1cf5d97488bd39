/*
 * Converts between JSON objects and ProductOptionsResponse with Moshi's streaming reader and
 * writer. The constructor resolves one List<Item> adapter from the supplied Moshi instance, and
 * both directions send all three properties through it. Reading matches each key against a
 * prebuilt options table by index. A key that never appears leaves its property null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ProductOptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductOptionsResponse>() {
    /**
     * Positions 0, 1 and 2 in this table are the numbers that fromJson's when branches test, so
     * reordering these names changes which property each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Installation", "Warranty",
            "GiftWrap")

    /**
     * One adapter serves installation, warranty and giftWrap, because all three share the type
     * List<Item>?.
     */
    private val nullableListOfItemAdapter: JsonAdapter<List<ProductOptionsResponse.Item>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ProductOptionsResponse.Item::class.java), emptySet(), "installation")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("ProductOptionsResponse").append(')') }

    override fun fromJson(reader: JsonReader): ProductOptionsResponse {
        var installation: List<ProductOptionsResponse.Item>? = null
        var warranty: List<ProductOptionsResponse.Item>? = null
        var giftWrap: List<ProductOptionsResponse.Item>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options. If a key appears twice, the later
            // value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> installation = nullableListOfItemAdapter.fromJson(reader)
                1 -> warranty = nullableListOfItemAdapter.fromJson(reader)
                2 -> giftWrap = nullableListOfItemAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ProductOptionsResponse(
            installation = installation,
            warranty = warranty,
            giftWrap = giftWrap,
        )
    }

    /**
     * All three keys are written every time, even when a list is null; the list adapter decides
     * how that null value is emitted.
     */
    override fun toJson(writer: JsonWriter, value: ProductOptionsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Installation")
        nullableListOfItemAdapter.toJson(writer, value.installation)
        writer.name("Warranty")
        nullableListOfItemAdapter.toJson(writer, value.warranty)
        writer.name("GiftWrap")
        nullableListOfItemAdapter.toJson(writer, value.giftWrap)
        writer.endObject()
    }
}
