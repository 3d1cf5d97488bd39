/*
 * Converts SelectedVariant to and from JSON by matching keys against a fixed name table and
 * handing each value to a nullable String or Boolean adapter taken from the given Moshi. fromJson
 * reads the object in one pass, keeps the last value seen for each key, and builds the model once
 * the object is closed. toJson writes the four keys in a fixed order.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SelectedVariantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelectedVariant>() {
    /**
     * The order here sets the when branches below: 0 is code, 1 colorIdentified, 2 itemId, 3 name.
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "colorIdentified",
            "itemId", "name")

    /**
     * This one String adapter is shared by code, itemId and name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "code")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null can come back as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "colorIdentified")

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun fromJson(reader: JsonReader): SelectedVariant {
        var code: String? = null
        var colorIdentified: Boolean? = null
        var itemId: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a key that never appears leaves its
            // field null, so {"code":"A"} gives itemId = null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both skipped, so the reader lands on the next
                    // key.
                    reader.skipValue()
                }
                0 -> code = this.nullableStringAdapter.fromJson(reader)
                1 -> colorIdentified = this.nullableBooleanAdapter.fromJson(reader)
                2 -> itemId = this.nullableStringAdapter.fromJson(reader)
                3 -> name = this.nullableStringAdapter.fromJson(reader)
            }
        }
        // Consumes the closing brace so that an enclosing reader can carry on after this object.
        reader.endObject()
        return SelectedVariant(
                code = code,
                colorIdentified = colorIdentified,
                itemId = itemId,
                name = name)
    }

    /**
     * Only the whole value must be non-null. Null fields go through the nullable inner adapters.
     */
    override fun toJson(writer: JsonWriter, value: SelectedVariant?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.nullableStringAdapter.toJson(writer, value.code)
        writer.name("colorIdentified")
        this.nullableBooleanAdapter.toJson(writer, value.colorIdentified)
        writer.name("itemId")
        this.nullableStringAdapter.toJson(writer, value.itemId)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    /**
     * The capacity of 37 is the length of "GeneratedJsonAdapter(SelectedVariant)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("SelectedVariant").append(')')
    }
}
