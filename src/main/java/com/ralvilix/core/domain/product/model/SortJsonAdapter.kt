/*
 * Converts Sort to and from a JSON object with the keys name, value, order and isSelected. Reading
 * hands each known key to a per-type adapter, then builds Sort through its cached default-argument
 * constructor; writing emits all four keys in fixed order.
 */
package com.ralvilix.core.domain.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class SortJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Sort>() {
    /**
     * Index order must match the when branches in fromJson: selectName returns 0 for name through
     * 3 for isSelected, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "value", "order",
            "isSelected")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "value")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isSelected")

    /**
     * Filled on the first fromJson; concurrent first reads may each do the lookup before one
     * stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Sort>? = null

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Sort").append(')')
    }

    override fun fromJson(reader: JsonReader): Sort {
        var name: String? = null
        var value: String? = null
        var order: String? = null
        var isSelected: Boolean = false
        // Bit mask for the default-argument constructor, where a set bit asks for that parameter's
        // default; -1 starts with every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
                2 -> order = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                        "order", reader)
                3 -> {
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isSelected", "isSelected", reader)
                    // Clears bit 3, the fourth parameter, so the value just read is used: -1 and
                    // 0xfffffff7 gives -9. If isSelected never appears, the bit stays set.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<Sort> = constructorRef ?:
                Sort::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // A missing name or order throws, but value may stay null; the trailing null fills the
        // marker parameter.
        return localConstructor.newInstance(name ?: throw Util.missingProperty("name", "name",
                reader), value, order ?: throw Util.missingProperty("order", "order", reader),
                isSelected, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Sort?) {
        // Null is rejected here; callers must wrap this adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("order")
        stringAdapter.toJson(writer, value.order)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value.isSelected)
        writer.endObject()
    }
}
