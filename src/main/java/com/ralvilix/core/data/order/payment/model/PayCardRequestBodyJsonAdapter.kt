/*
 * Decodes and encodes PayCardRequestBody with Moshi, reading the six known JSON names and skipping
 * any others. fromJson collects each value into a local and records in a bit mask which defaulted
 * parameters were supplied. It then builds the object through the Kotlin defaults constructor,
 * which is found by reflection and cached in constructorRef. toJson writes all six fields in a
 * fixed order using the three per-type adapters built once from the Moshi instance.
 */
package com.ralvilix.core.data.order.payment.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayCardRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayCardRequestBody>() {
    /**
     * selectName returns the position of the name in this list, so this order must match the cases
     * 0 to 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cardHolderName",
            "paymentMethod", "newCard", "saveCard", "savedCardId",
            "billingAddressSameAsShipping")

    private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "cardHolderName")

    private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "newCard")

    private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "savedCardId")

    /**
     * Filled on the first decode and reused, so later calls skip the reflective constructor
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PayCardRequestBody>? = null

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(")
        .append("PayCardRequestBody").append(')').toString()

    override fun fromJson(reader: JsonReader): PayCardRequestBody {
        var cardHolderName: String? = null
        var paymentMethod: String? = null
        var newCard: Boolean? = null
        var saveCard: Boolean? = null
        var savedCardId: String? = null
        var billingAddressSameAsShipping: Boolean? = false
        // A set bit tells the defaults constructor to use that parameter's default, so starting at
        // -1 means every parameter uses its default until a value for it is read.
        var mask1: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws here, while a missing one only throws
                // later when the object is built.
                0 -> cardHolderName =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardHolderName",
                        "cardHolderName", reader)
                1 -> {
                    paymentMethod = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethod",
                        "paymentMethod", reader)
                    // Clears bit 1, the position of paymentMethod, so the value that was read
                    // replaces its default.
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> newCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newCard",
                        "newCard", reader)
                3 -> saveCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("saveCard",
                        "saveCard", reader)
                4 -> savedCardId = nullableStringAdapter.fromJson(reader)
                5 -> {
                    billingAddressSameAsShipping = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("billingAddressSameAsShipping",
                        "billingAddressSameAsShipping", reader)
                    // Clears bit 5. If only paymentMethod was present, the mask is 0xfffffffd, so
                    // billingAddressSameAsShipping still takes its default and the false
                    // placeholder is ignored.
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Reflection with all parameters, including ones with defaults
        @Suppress("UNCHECKED_CAST")
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor =
                    PayCardRequestBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // A missing cardHolderName, newCard or saveCard throws here; savedCardId may stay null,
        // and the trailing null fills the constructor's marker parameter.
        return localConstructor!!.newInstance(
            cardHolderName ?: throw Util.missingProperty("cardHolderName", "cardHolderName",
                    reader),
            paymentMethod,
            newCard ?: throw Util.missingProperty("newCard", "newCard", reader),
            saveCard ?: throw Util.missingProperty("saveCard", "saveCard", reader),
            savedCardId,
            billingAddressSameAsShipping,
            mask1,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PayCardRequestBody?) {
        // A null body is refused instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardHolderName")
        stringAdapter.toJson(writer, value.cardHolderName)

        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value.paymentMethod)

        writer.name("newCard")
        booleanAdapter.toJson(writer, value.newCard)

        writer.name("saveCard")
        booleanAdapter.toJson(writer, value.saveCard)

        writer.name("savedCardId")
        nullableStringAdapter.toJson(writer, value.savedCardId)

        writer.name("billingAddressSameAsShipping")
        booleanAdapter.toJson(writer, value.billingAddressSameAsShipping)

        writer.endObject()
    }
}
