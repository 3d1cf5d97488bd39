/*
 * Reads and writes OrderListResponse as JSON with Moshi, handing each field to a nested adapter
 * taken from the Moshi instance at construction. fromJson walks the object once and matches names
 * by their index in options, so the order of options must match the when branches. toJson writes
 * both keys in a fixed order.
 */
package com.ralvilix.core.data.profile.orders.model

import com.ralvilix.core.data.order.model.OrderResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("ktlint")
class OrderListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrderListResponse>() {
    /**
     * Index 0 is totalRecords and index 1 is orders; selectName returns these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalRecords", "orders")

    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "totalRecords",
    )

    private val nullableListOfOrderResponseAdapter = moshi.adapter<List<OrderResponse>?>(
        Types.newParameterizedType(List::class.java, OrderResponse::class.java),
        emptySet(),
        "orders",
    )

    /**
     * 39 is the exact length of the returned text: 21 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("OrderListResponse").append(')') }

    override fun fromJson(reader: JsonReader): OrderListResponse {
        var _reader_totalRecords: Int? = null
        var _reader_orders: List<OrderResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> _reader_totalRecords = nullableIntAdapter.fromJson(reader)
                1 -> _reader_orders = nullableListOfOrderResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key missing from the JSON leaves its local at null, so the result holds null for it.
        return OrderListResponse(
            totalRecords = _reader_totalRecords,
            orders = _reader_orders,
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderListResponse?) {
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("totalRecords") // Write totalRecords
        nullableIntAdapter.toJson(writer, value.totalRecords)
        writer.name("orders") // Write orders
        nullableListOfOrderResponseAdapter.toJson(writer, value.orders)
        writer.endObject()
    }
}
