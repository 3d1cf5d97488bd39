/*
 * Converts SocialRegisterRequestBody to and from JSON through Moshi, using one option table for
 * the fourteen keys and three delegate adapters for nullable strings, non-null strings and
 * primitive booleans. fromJson reads keys in any order into locals and records in a bit mask which
 * of the last four keys were present. It then builds the object through a reflected constructor
 * that takes that mask, so absent ones get the class's defaults. The constructor is looked up once
 * and kept in constructorRef, and toJson writes all fourteen keys in a fixed order.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SocialRegisterRequestBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SocialRegisterRequestBody>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep the same order; for example "appId" is index 10 and matches mask bit
     * 0x400.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("firstName",
        "lastName", "email", "dialCode", "phone", "mobile", "username", "externalIdentifier",
        "authSource", "token", "appId", "emailPromotions", "smsPromotions", "salutation")

    /**
     * Shared by the seven name and contact keys and by salutation; a JSON null read through it
     * stays null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "firstName")

    /**
     * Used for the four keys that must not be null; fromJson turns a JSON null read through it
     * into an exception.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "externalIdentifier")

    /**
     * Uses the primitive boolean type, which matches the parameter types looked up for the
     * constructor in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "emailPromotions")

    @Volatile
    private var constructorRef: Constructor<SocialRegisterRequestBody>? = null

    override fun fromJson(reader: JsonReader): SocialRegisterRequestBody {
        var firstName: String? = null
        var lastName: String? = null
        var email: String? = null
        var dialCode: String? = null
        var phone: String? = null
        var mobile: String? = null
        var username: String? = null
        var externalIdentifier: String? = null
        var authSource: String? = null
        var token: String? = null
        var appId: String? = null
        // These start as false rather than null because reflection cannot pass null into a
        // primitive boolean parameter; when the key is absent its mask bit stays set and the
        // constructor uses the default.
        var emailPromotions: Boolean? = false
        var smsPromotions: Boolean? = false
        var salutation: String? = null
        // A set bit tells the synthetic constructor to use that parameter's default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped: the name and its whole value, including any nested
                    // object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    dialCode = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    mobile = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    username = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    // A JSON null for a required key fails at once with the field name and reader
                    // path, while an absent key is caught only after the object ends, in the
                    // return below; a repeated key simply overwrites the earlier value.
                    externalIdentifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("externalIdentifier", "externalIdentifier", reader)
                }
                8 -> {
                    authSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authSource", "authSource", reader)
                }
                9 -> {
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
                }
                10 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId", reader)
                    // Clearing bit 10 marks appId as supplied. For example, with appId and
                    // smsPromotions present, mask0 goes from -1 to ~0x400 and then to ~0x1400, so
                    // bits 11 and 13 stay set and emailPromotions and salutation take their
                    // defaults.
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    emailPromotions = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emailPromotions", "emailPromotions", reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    smsPromotions = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("smsPromotions", "smsPromotions", reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    salutation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
            }
        }
        reader.endObject()
        // Looks up the constructor that takes the fourteen properties, one Int mask and a marker
        // parameter; a single Int is enough for the mask because there are fewer than 32
        // properties.
        val localConstructor: Constructor<SocialRegisterRequestBody> = this.constructorRef ?:
            SocialRegisterRequestBody::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Only externalIdentifier, authSource and token are checked for absence here; appId may be
        // passed as null because its bit is then still set and the default is used, and the final
        // null fills the marker slot.
        return localConstructor.newInstance(firstName, lastName, email,
            dialCode, phone, mobile, username,
            externalIdentifier ?: throw Util.missingProperty("externalIdentifier", "externalIdentifier", reader), authSource ?: throw Util.missingProperty("authSource", "authSource", reader), token ?: throw Util.missingProperty("token", "token", reader),
            appId, emailPromotions, smsPromotions,
            salutation, mask0, null)
    }

    /**
     * Requires a non-null value and writes every key each time, in the same order as the option
     * table.
     */
    override fun toJson(writer: JsonWriter, value: SocialRegisterRequestBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value.lastName)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("dialCode")
        nullableStringAdapter.toJson(writer, value.dialCode)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("mobile")
        nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("externalIdentifier")
        stringAdapter.toJson(writer, value.externalIdentifier)
        writer.name("authSource")
        stringAdapter.toJson(writer, value.authSource)
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("emailPromotions")
        booleanAdapter.toJson(writer, value.emailPromotions)
        writer.name("smsPromotions")
        booleanAdapter.toJson(writer, value.smsPromotions)
        writer.name("salutation")
        nullableStringAdapter.toJson(writer, value.salutation)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 47 is the exact length: 21 characters for the prefix, 25 for the class
        // name and 1 for the closing parenthesis.
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("SocialRegisterRequestBody")
            append(')')
        }
    }
}
