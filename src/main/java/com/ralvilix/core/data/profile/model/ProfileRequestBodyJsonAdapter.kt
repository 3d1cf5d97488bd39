/*
 * Reads and writes ProfileRequestBody as a JSON object through Moshi. Delegate adapters for
 * strings, booleans and MobileNumber are resolved once from the Moshi instance and shared across
 * fields of the same type. fromJson collects recognised keys into locals, discards unknown ones
 * and requires only mobile. toJson emits all ten keys in the same order as options.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [ProfileRequestBody].
 */
internal class ProfileRequestBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileRequestBody>() {

    /**
     * Positions in this list are the branch numbers used in fromJson, running from 0 for firstName
     * to 9 for gender.
     */
    private val options = JsonReader.Options.of(
        "firstName", "lastName", "email", "mobile", "password",
        "enableEmail", "enableSMS", "salutation", "dateOfBirth", "gender",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "firstName")

    private val mobileNumberAdapter: JsonAdapter<MobileNumber> =
        moshi.adapter(MobileNumber::class.java, emptySet(), "mobile")

    /**
     * javaObjectType selects the boxed Boolean, which can hold a null flag; the primitive boolean
     * cannot.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableEmail")

    /**
     * 40 is the exact length of the result: 21 characters of prefix, 18 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ProfileRequestBody").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileRequestBody {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var mobile: MobileNumber? = null
        var password: String? = null
        var enableEmail: Boolean? = null
        var enableSMS: Boolean? = null
        var salutation: String? = null
        var dateOfBirth: String? = null
        var gender: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstName = nullableStringAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> email = nullableStringAdapter.fromJson(reader)
                // mobile is the only required key: a JSON null fails here, and a missing key fails
                // when the object is built. For example, {"firstName": "A"} reads without error
                // until construction, which then throws missingProperty for mobile.
                3 -> mobile = mobileNumberAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                4 -> password = nullableStringAdapter.fromJson(reader)
                5 -> enableEmail = nullableBooleanAdapter.fromJson(reader)
                6 -> enableSMS = nullableBooleanAdapter.fromJson(reader)
                7 -> salutation = nullableStringAdapter.fromJson(reader)
                8 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                9 -> gender = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Consuming both the unrecognised name and its value leaves the reader
                    // positioned at the next key or at the end of the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ProfileRequestBody(
            firstName = firstName,
            lastName = lastName,
            email = email,
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
            password = password,
            enableEmail = enableEmail,
            enableSMS = enableSMS,
            salutation = salutation,
            dateOfBirth = dateOfBirth,
            gender = gender,
        )
    }

    /**
     * A null body throws instead of producing JSON null; wrapping the adapter with nullSafe is
     * what allows null to be written.
     */
    override fun toJson(writer: JsonWriter, value: ProfileRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Nullable fields are still named and passed to their adapter, so a null value reaches the
        // writer, whose serializeNulls setting decides whether it is kept.
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("mobile")
        mobileNumberAdapter.toJson(writer, value.mobile)
        writer.name("password")
        nullableStringAdapter.toJson(writer, value.password)
        writer.name("enableEmail")
        nullableBooleanAdapter.toJson(writer, value.enableEmail)
        writer.name("enableSMS")
        nullableBooleanAdapter.toJson(writer, value.enableSMS)
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value.salutation)
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.endObject()
    }
}
