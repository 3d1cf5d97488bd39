/*
 * Converts profile overview JSON objects to ProfileOverviewResponse instances and back through
 * Moshi. The constructor resolves one delegate adapter per value type from the supplied Moshi
 * instance. Both directions reuse those adapters, and reading also uses the precomputed name
 * options. fromJson buffers each recognised key into a local variable, skips unknown keys, and
 * builds the response once the object ends, failing if email, firstName or lastName is null or
 * absent. toJson rejects a null value and writes all twelve keys in a fixed order.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [ProfileOverviewResponse].
 */
internal class ProfileOverviewResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileOverviewResponse>() {

    /**
     * Precomputed field selectors — built once and reused for every parse.
     */
    private val options = JsonReader.Options.of(
        "dateOfBirth", "email", "firstName", "lastName", "gender",
        "loyaltyLinked", "mobileNumber", "receiveEmailNotifications",
        "receiveSMSNotifications", "title", "points", "userId",
    )

    /**
     * Nullable [String] adapter shared by dateOfBirth, gender, title, points and userId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dateOfBirth")

    /**
     * Non-null [String] for email, firstName, lastName.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    /**
     * Nullable [Boolean] — referenced by loyaltyLinked, receiveEmailNotifications, receiveSMSNotifications.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loyaltyLinked")

    /**
     * Nullable [MobileNumber] adapter.
     */
    private val nullableMobileNumberAdapter: JsonAdapter<MobileNumber?> =
        moshi.adapter(MobileNumber::class.java, emptySet(), "mobileNumber")

    /**
     * The capacity of 45 equals the exact length of the result: 21 characters of prefix, 23 of
     * class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ProfileOverviewResponse").append(')')
    }

    /**
     * Key order in the input does not matter. If a key repeats, the last value wins, because each
     * branch simply reassigns its local. Required strings start as null so that a missing key can
     * be told apart from a present one after the loop.
     */
    override fun fromJson(reader: JsonReader): ProfileOverviewResponse {
        var dateOfBirth: String? = null
        var email: String? = null
        var firstName: String? = null
        var gender: String? = null
        var lastName: String? = null
        var loyaltyLinked: Boolean? = null
        var mobileNumber: MobileNumber? = null
        var receiveEmailNotifications: Boolean? = null
        var receiveSMSNotifications: Boolean? = null
        var title: String? = null
        var points: String? = null
        var userId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so the branch numbers must stay
            // aligned with that list's order. Reordering or renaming an entry there without
            // changing the branches would route values into the wrong local.
            when (reader.selectName(options)) {
                0 -> dateOfBirth = nullableStringAdapter.fromJson(reader)
                // The non-null string adapter still returns null for a JSON null. An explicit null
                // such as {"email": null} therefore fails here with unexpectedNull, while a
                // missing key is caught only after the loop.
                1 -> email = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("email", "email", reader)
                2 -> firstName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("firstName", "firstName", reader)
                3 -> lastName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastName", "lastName", reader)
                4 -> gender = nullableStringAdapter.fromJson(reader)
                5 -> loyaltyLinked = nullableBooleanAdapter.fromJson(reader)
                6 -> mobileNumber = nullableMobileNumberAdapter.fromJson(reader)
                7 -> receiveEmailNotifications = nullableBooleanAdapter.fromJson(reader)
                8 -> receiveSMSNotifications = nullableBooleanAdapter.fromJson(reader)
                9 -> title = nullableStringAdapter.fromJson(reader)
                10 -> points = nullableStringAdapter.fromJson(reader)
                11 -> userId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // For a name not in options, selectName has not consumed it. The name and then
                    // its whole value, including any nested object or array, are skipped so the
                    // reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Arguments are evaluated in order, so for the input {} the first missing property
        // reported is email.
        return ProfileOverviewResponse(
            dateOfBirth = dateOfBirth,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
            lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
            gender = gender,
            loyaltyLinked = loyaltyLinked,
            mobileNumber = mobileNumber,
            receiveEmailNotifications = receiveEmailNotifications,
            receiveSMSNotifications = receiveSMSNotifications,
            title = title,
            points = points,
            userId = userId,
        )
    }

    /**
     * Null input is rejected rather than written as JSON null; callers that need null support use
     * the nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: ProfileOverviewResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every key is written even when its value is null. Whether null entries actually appear
        // in the output depends on the writer's serializeNulls setting.
        writer.name("dateOfBirth")
        nullableStringAdapter.toJson(writer, value.dateOfBirth)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("loyaltyLinked")
        nullableBooleanAdapter.toJson(writer, value.loyaltyLinked)
        writer.name("mobileNumber")
        nullableMobileNumberAdapter.toJson(writer, value.mobileNumber)
        writer.name("receiveEmailNotifications")
        nullableBooleanAdapter.toJson(writer, value.receiveEmailNotifications)
        writer.name("receiveSMSNotifications")
        nullableBooleanAdapter.toJson(writer, value.receiveSMSNotifications)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("points")
        nullableStringAdapter.toJson(writer, value.points)
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.endObject()
    }
}
