/*
 * Reads and writes OrderItem as a JSON object through Moshi, handing each field to a nested
 * adapter for String, nullable Int, nullable String or the AddOn list. fromJson collects fields
 * into locals in any key order and records in a bitmask which optional keys appeared. It then
 * builds the item through the constructor that applies Kotlin defaults for keys that never
 * appeared. That constructor is looked up by reflection on the first read and cached for later
 * ones, while toJson writes all eight keys in a fixed order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OrderItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrderItem>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson, so reordering it
     * means renumbering the when branches to match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("productId", "skuId", "quantity", "seqNumber", "addonId",
            "addons", "note", "offerId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "quantity")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "addonId")

    private val nullableListOfAddOnAdapter: JsonAdapter<List<OrderItem.AddOn>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OrderItem.AddOn::class.java),
            emptySet(), "addons")

    @Volatile
    private var constructorRef: Constructor<OrderItem>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("OrderItem").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderItem {
        var productId: String? = null
        var skuId: String? = null
        var quantity: Int? = null
        var sequenceNo: Int? = null
        var addonId: String? = null
        var addons: List<OrderItem.AddOn>? = null
        var message: String? = null
        var offerId: String? = null

        // All 32 bits start set, meaning "use the default", and each optional key found clears its
        // own bit, from quantity at bit 2 to offerId at bit 7. Bits 0 and 1 stay set because
        // productId and skuId are checked separately. Example: an object holding only quantity and
        // note leaves 0xffffffbb, which is -69.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws at once, while an absent key is caught later by
                    // missingProperty. If a key repeats, the last value wins.
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "productId", reader)
                }
                1 -> {
                    skuId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skuId", "skuId", reader)
                }
                2 -> {
                    // The bit is cleared even when the value is an explicit null, so the
                    // constructor receives that null instead of applying the default.
                    quantity = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    sequenceNo = nullableIntAdapter.fromJson(reader)
                    // $mask &= 0xfffffff7
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    addonId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    addons = nullableListOfAddOnAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The synthetic defaults constructor fills in every property whose bit is still set in mask0
        val localConstructor: Constructor<OrderItem> = this.constructorRef
            ?: OrderItem::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Integer::class.java,
                Integer::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The argument order must match the getDeclaredConstructor parameter list above: the eight
        // properties, then the mask, then null for the marker slot. A required property missing
        // from the JSON throws here before the constructor runs.
        return localConstructor.newInstance(
            productId ?: throw Util.missingProperty("productId", "productId", reader),
            skuId ?: throw Util.missingProperty("skuId", "skuId", reader),
            quantity,
            sequenceNo,
            addonId,
            addons,
            message,
            offerId,
            mask0,
            null
        )
    }

    /**
     * Nullable properties are passed straight to their adapters, so the writer's serializeNulls
     * setting decides whether a null-valued key is emitted.
     */
    override fun toJson(writer: JsonWriter, value: OrderItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("skuId")
        stringAdapter.toJson(writer, value.skuId)
        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)
        writer.name("seqNumber")
        nullableIntAdapter.toJson(writer, value.sequenceNo)
        writer.name("addonId")
        nullableStringAdapter.toJson(writer, value.addonId)
        writer.name("addons")
        nullableListOfAddOnAdapter.toJson(writer, value.addons)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("offerId")
        nullableStringAdapter.toJson(writer, value.offerId)
        writer.endObject()
    }
}
