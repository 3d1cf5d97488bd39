/*
 * Converts ProfileUpdateResponse to and from a JSON object with Moshi's streaming reader and
 * writer. fromJson keeps the latest value for each known key in local variables, then builds the
 * data class once the object closes. toJson writes all seven keys in a fixed order through the
 * same three delegate adapters, which are fetched once from the supplied Moshi instance.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileUpdateResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileUpdateResponse>() {
    /**
     * The index of each name here must match the when branches in fromJson, so dateOfBirth is 0
     * and salutation is 6; reordering names without renumbering those branches would fill the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dateOfBirth",
        "email", "firstName", "gender", "lastName", "mobile", "salutation")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dateOfBirth")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    private val mobileNumberAdapter: JsonAdapter<MobileNumber> =
        moshi.adapter(MobileNumber::class.java, emptySet(), "mobile")

    /**
     * The capacity of 43 is the exact length of the result: 21 characters for the prefix, 21 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ProfileUpdateResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileUpdateResponse {
        var dateOfBirth: String? = null
        var email: String? = null
        var firstName: String? = null
        var gender: String? = null
        var lastName: String? = null
        var mobile: MobileNumber? = null
        var salutation: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 when the key is not listed; a
            // repeated key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                // A key that is present with a JSON null is rejected here, separately from a key
                // that is absent, which is only caught after the loop.
                1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                    "email", reader)
                2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "firstName", "firstName", reader)
                3 -> gender = nullableStringAdapter.fromJson(reader)
                4 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "lastName", "lastName", reader)
                5 -> mobile = mobileNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mobile", "mobile", reader)
                6 -> salutation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "salutation", "salutation", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key and skipValue the whole
                    // value, including nested structures, so the reader stays aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field that is still null here never appeared in the object, so
        // missingProperty is thrown for the first such field in constructor order.
        return ProfileUpdateResponse(
            dateOfBirth = dateOfBirth,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName",
                reader),
            gender = gender,
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName",
                reader),
            mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader),
            salutation = salutation ?: throw Util.missingProperty("salutation", "salutation",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileUpdateResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("mobile")
        mobileNumberAdapter.toJson(writer, value.mobile)
        writer.name("salutation")
        stringAdapter.toJson(writer, value.salutation)
        writer.endObject()
    }
}
