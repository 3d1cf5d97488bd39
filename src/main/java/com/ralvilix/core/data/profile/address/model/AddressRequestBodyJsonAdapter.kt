/*
 * Converts AddressRequestBody to and from JSON objects with Moshi, using fourteen field names.
 * fromJson reads fields in any order into nullable locals, matching each name to an index through
 * the options table. After the object ends, it builds the body and throws when a required field is
 * absent. toJson writes each field name in a fixed order, followed by its value. Both directions
 * hand each value to a per-type adapter that is looked up from the Moshi instance once, at
 * construction.
 */
package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.profile.model.MobileNumber
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddressRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<AddressRequestBody>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. For example, "city" sits at index 4, so it lands in branch 4.
     * Reordering this list without reordering the branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","addressLine1","addressLine2","area","city","country","email","firstName","label","lastName","note","prefferred","telephone1","mobile")
    /**
     * This one nullable adapter is shared by id, email, firstName and lastName, so a JSON null in
     * any of those fields is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "addressLine1")
    /**
     * The adapter is built for the primitive boolean type, and javaPrimitiveType is always present
     * for Boolean, so the !! cannot fail.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "prefferred")
    private val mobileNumberAdapter: JsonAdapter<MobileNumber> = moshi.adapter(MobileNumber::class.java, emptySet(), "telephone1")
    /**
     * Uses the same MobileNumber type as telephone1 but accepts null, because mobile is optional.
     */
    private val nullableMobileNumberAdapter: JsonAdapter<MobileNumber?> = moshi.adapter(MobileNumber::class.java, emptySet(), "mobile")
    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(AddressRequestBody)")
        }

    override fun fromJson(reader: JsonReader): AddressRequestBody {
        // Every local starts as null, so after the loop a null means the key never appeared or
        // held JSON null, and required fields are then checked against that.
        var id: String? = null
        var addressLine1: String? = null
        var addressLine2: String? = null
        var area: String? = null
        var city: String? = null
        var country: String? = null
        var email: String? = null
        var firstName: String? = null
        var label: String? = null
        var lastName: String? = null
        var note: String? = null
        var prefferred: Boolean? = null
        var telephone1: MobileNumber? = null
        var mobile: MobileNumber? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                // For a required field, an explicit JSON null throws at once through
                // unexpectedNull, while a key that never appears is caught after the loop by
                // missingProperty.
                1 -> addressLine1 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addressLine1", "addressLine1", reader)
                2 -> addressLine2 = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("addressLine2", "addressLine2", reader)
                3 -> area = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("area", "area", reader)
                4 -> city = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("city", "city", reader)
                5 -> country = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("country", "country", reader)
                6 -> email = nullableStringAdapter.fromJson(reader)
                7 -> firstName = nullableStringAdapter.fromJson(reader)
                8 -> label = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("label", "label", reader)
                9 -> lastName = nullableStringAdapter.fromJson(reader)
                10 -> note = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("note", "note", reader)
                // prefferred must be a JSON boolean. A null here is rejected, just like a missing
                // key.
                11 -> prefferred = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prefferred", "prefferred", reader)
                12 -> telephone1 = mobileNumberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("telephone1", "telephone1", reader)
                // mobile may be absent or null and stays null in the result.
                13 -> mobile = nullableMobileNumberAdapter.fromJson(reader)
                else -> Unit
            }
        }
        // Consumes the closing brace of the object, and must come after the loop so that every
        // field has been read.
        reader.endObject()
        // Required fields are resolved in argument order, so the first missing one named here is
        // the one reported. For example, a body without "area" leaves area null, and
        // missingProperty("area") throws before city is checked.
        return AddressRequestBody(
            id = id,
            addressLine1 = addressLine1 ?: throw Util.missingProperty("addressLine1",
                "addressLine1", reader),
            addressLine2 = addressLine2 ?: throw Util.missingProperty("addressLine2",
                "addressLine2", reader),
            area = area ?: throw Util.missingProperty("area", "area", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            email = email,
            firstName = firstName,
            label = label ?: throw Util.missingProperty("label", "label", reader),
            lastName = lastName,
            note = note ?: throw Util.missingProperty("note", "note", reader),
            prefferred = prefferred ?: throw Util.missingProperty("prefferred", "prefferred",
                reader),
            telephone1 = telephone1 ?: throw Util.missingProperty("telephone1", "telephone1",
                reader),
            mobile = mobile
        )
    }

    override fun toJson(writer: JsonWriter, value: AddressRequestBody?) {
        // A null value is rejected rather than written. Callers that need to write null must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes each field in the same order as options, and optional fields are handed to the
        // nullable adapters even when they are null.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("addressLine1")
        stringAdapter.toJson(writer, value.addressLine1)
        writer.name("addressLine2")
        stringAdapter.toJson(writer, value.addressLine2)
        writer.name("area")
        stringAdapter.toJson(writer, value.area)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("note")
        stringAdapter.toJson(writer, value.note)
        writer.name("prefferred")
        booleanAdapter.toJson(writer, value.prefferred)
        writer.name("telephone1")
        mobileNumberAdapter.toJson(writer, value.telephone1)
        writer.name("mobile")
        nullableMobileNumberAdapter.toJson(writer, value.mobile)
        writer.endObject()
    }
}
