/*
 * Reads and writes ContactDetails as a JSON object through Moshi. fromJson walks the keys once and
 * matches each one against the options table by index. It hands values to a String adapter or a
 * MobileNumber adapter and skips unknown keys. All four fields are required: a JSON null fails at
 * once with unexpectedNull, while an absent key fails after the object ends with missingProperty.
 * toJson writes the four keys in fixed order.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.profile.model.MobileNumber
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContactDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContactDetails>() {
  /**
   * The indices 0 to 3 that selectName returns follow this order, so the when branches in fromJson
   * depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "email", "lastName",
      "mobile")

  /**
   * One String adapter serves firstName, email and lastName.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * The JSON shape of mobile comes from the adapter this Moshi instance resolves for MobileNumber.
   */
  private val mobileNumberAdapter: JsonAdapter<MobileNumber> = moshi.adapter(MobileNumber::class.java,
      emptySet(), "mobile")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ContactDetails").append(')') }

  override fun fromJson(reader: JsonReader): ContactDetails {
    var firstName: String? = null
    var email: String? = null
    var lastName: String? = null
    var mobile: MobileNumber? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("firstName", "firstName", reader)
        1 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
            reader)
        2 -> lastName = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastName", "lastName", reader)
        3 -> mobile = mobileNumberAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mobile", "mobile", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed: skipName drops the unmatched key and skipValue discards its
          // whole value, nested content included, so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ContactDetails(
        firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        email = email ?: throw Util.missingProperty("email", "email", reader),
        lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        mobile = mobile ?: throw Util.missingProperty("mobile", "mobile", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ContactDetails?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("mobile")
    mobileNumberAdapter.toJson(writer, value.mobile)
    writer.endObject()
  }
}
