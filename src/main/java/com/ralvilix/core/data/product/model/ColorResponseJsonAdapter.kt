/*
 * Converts ColorResponse to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson routes each key by its options index to a Boolean, List of Option or SelectedVariant
 * adapter, keeping the values in locals until endObject, then constructs the object. The nested
 * Option and SelectedVariant values are decoded by whatever adapters the Moshi instance supplies
 * for those types. toJson writes the three keys in fixed order, and any absent key leaves its
 * field null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@OptIn(ExperimentalStdlibApi::class)
class ColorResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorResponse>() {
    /**
     * Index 0 is colorIdentified, 1 is options and 2 is selectedVariant, matching the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "colorIdentified",
        "options",
        "selectedVariant"
    )

    /**
     * Boxed Boolean via javaObjectType lets a JSON null decode to a null field.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(), "colorIdentified"
    )

    /**
     * The parameterized type List<Option> makes Moshi build a list adapter around Option's
     * adapter; plain List::class.java would lose the element type.
     */
    private val nullableListOfOptionAdapter: JsonAdapter<List<Option?>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Option::class.java
            ),
            emptySet(), "options"
        )

    private val nullableSelectedVariantAdapter: JsonAdapter<SelectedVariant?> =
        moshi.adapter(
            SelectedVariant::class.java,
            emptySet(), "selectedVariant"
        )

    override fun fromJson(reader: JsonReader): ColorResponse {
        var colorIdentified: Boolean? = null
        var options: List<Option?>? = null
        var selectedVariant: SelectedVariant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // this.options is required because the local variable options declared above shadows
            // the key table.
            when (reader.selectName(this.options)) {
                0 -> colorIdentified = nullableBooleanAdapter.fromJson(reader)
                1 -> options = nullableListOfOptionAdapter.fromJson(reader)
                2 -> selectedVariant = nullableSelectedVariantAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped with their whole value, so extra fields in a
                    // response do not break decoding.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ColorResponse(
            colorIdentified = colorIdentified,
            options = options,
            selectedVariant = selectedVariant
        )
    }

    override fun toJson(writer: JsonWriter, value: ColorResponse?) {
        // A null ColorResponse throws here; null fields inside a non-null value are still handed
        // to their adapters.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("colorIdentified")
        nullableBooleanAdapter.toJson(writer, value.colorIdentified)
        writer.name("options")
        nullableListOfOptionAdapter.toJson(writer, value.options)
        writer.name("selectedVariant")
        nullableSelectedVariantAdapter.toJson(writer, value.selectedVariant)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ColorResponse").append(')')
    }
}
