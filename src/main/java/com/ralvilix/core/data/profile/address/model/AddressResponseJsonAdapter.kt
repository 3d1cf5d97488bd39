/*
 * Converts an address between JSON and AddressResponse with Moshi's streaming reader and writer.
 * fromJson walks the object's keys once and matches each against a fixed list of sixteen names. It
 * then passes the value to an adapter for that field's type, taken from the Moshi instance when
 * this class is built. toJson writes the same sixteen keys in a fixed order through those same
 * adapters. Area, city and phone values go to their own adapters, so their inner layout is handled
 * there. Every field is nullable, so a missing key leaves null.
 */
package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.profile.model.MobileNumber
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AddressResponse>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the branches
     * in fromJson. Inserting a key in the middle shifts every later index.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "addressLine1",
            "addressLine2",
            "areaInfo",
            "cityInfo",
            "country",
            "email",
            "contactPerson",
            "firstName",
            "id",
            "label",
            "lastName",
            "mobile",
            "note",
            "prefferred",
            "telephone1",
            "telephone2",
        )

    /**
     * This one String adapter serves all ten string fields. The field name passed here only labels
     * Moshi's messages if the adapter lookup fails.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "addressLine1")

    private val nullableAreaInfoAdapter: JsonAdapter<AreaInfo?> =
        moshi.adapter(AreaInfo::class.java, emptySet(), "areaInfo")

    private val nullableCityInfoAdapter: JsonAdapter<CityInfo?> =
        moshi.adapter(CityInfo::class.java, emptySet(), "cityInfo")

    /**
     * Shared by mobile, telephone1 and telephone2, which all decode as MobileNumber.
     */
    private val nullableMobileNumberAdapter: JsonAdapter<MobileNumber?> =
        moshi.adapter(MobileNumber::class.java, emptySet(), "mobile")

    /**
     * javaObjectType asks for the boxed Boolean, so the field can hold null rather than only a
     * primitive true or false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "prefferred")

    /**
     * The capacity 37 is the exact length of the result: 21 characters of prefix, 15 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(37) {
            append("GeneratedJsonAdapter(").append("AddressResponse").append(')')
        }

    /**
     * Fields absent from the input stay null. If a key repeats, the later value overwrites the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): AddressResponse {
        var addressLine1: String? = null
        var addressLine2: String? = null
        var areaInfo: AreaInfo? = null
        var cityInfo: CityInfo? = null
        var country: String? = null
        var email: String? = null
        var contactPerson: String? = null
        var firstName: String? = null
        var id: String? = null
        var label: String? = null
        var lastName: String? = null
        var mobile: MobileNumber? = null
        var note: String? = null
        var prefferred: Boolean? = null
        var telephone1: MobileNumber? = null
        var telephone2: MobileNumber? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching option and consumes the name. It
            // returns -1 and leaves the name unread when nothing matches.
            when (reader.selectName(options)) {
                -1 -> {
                    // The unknown name and its whole value, nested or not, are skipped, so extra
                    // keys are ignored unless the reader is set to fail on unknown names.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> addressLine1 = nullableStringAdapter.fromJson(reader)
                1 -> addressLine2 = nullableStringAdapter.fromJson(reader)
                2 -> areaInfo = nullableAreaInfoAdapter.fromJson(reader)
                3 -> cityInfo = nullableCityInfoAdapter.fromJson(reader)
                4 -> country = nullableStringAdapter.fromJson(reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> contactPerson = nullableStringAdapter.fromJson(reader)
                7 -> firstName = nullableStringAdapter.fromJson(reader)
                8 -> id = nullableStringAdapter.fromJson(reader)
                9 -> label = nullableStringAdapter.fromJson(reader)
                10 -> lastName = nullableStringAdapter.fromJson(reader)
                11 -> mobile = nullableMobileNumberAdapter.fromJson(reader)
                12 -> note = nullableStringAdapter.fromJson(reader)
                13 -> prefferred = nullableBooleanAdapter.fromJson(reader)
                14 -> telephone1 = nullableMobileNumberAdapter.fromJson(reader)
                15 -> telephone2 = nullableMobileNumberAdapter.fromJson(reader)
            }
        }
        // Once hasNext is false the reader sits at the closing brace, which endObject requires.
        reader.endObject()
        return AddressResponse(
            addressLine1 = addressLine1,
            addressLine2 = addressLine2,
            areaInfo = areaInfo,
            cityInfo = cityInfo,
            country = country,
            email = email,
            contactPerson = contactPerson,
            firstName = firstName,
            id = id,
            label = label,
            lastName = lastName,
            mobile = mobile,
            note = note,
            prefferred = prefferred,
            telephone1 = telephone1,
            telephone2 = telephone2,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: AddressResponse?,
    ) {
        // A null AddressResponse is rejected here; callers that need null wrap this adapter with
        // nullSafe(), which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in this fixed order whatever order they were read in, and a null field is
        // handed to its adapter unchanged.
        writer.name("addressLine1")
        nullableStringAdapter.toJson(writer, value.addressLine1)
        writer.name("addressLine2")
        nullableStringAdapter.toJson(writer, value.addressLine2)
        writer.name("areaInfo")
        nullableAreaInfoAdapter.toJson(writer, value.areaInfo)
        writer.name("cityInfo")
        nullableCityInfoAdapter.toJson(writer, value.cityInfo)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("contactPerson")
        nullableStringAdapter.toJson(writer, value.contactPerson)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("mobile")
        nullableMobileNumberAdapter.toJson(writer, value.mobile)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value.note)
        writer.name("prefferred")
        nullableBooleanAdapter.toJson(writer, value.prefferred)
        writer.name("telephone1")
        nullableMobileNumberAdapter.toJson(writer, value.telephone1)
        writer.name("telephone2")
        nullableMobileNumberAdapter.toJson(writer, value.telephone2)
        writer.endObject()
    }
}
