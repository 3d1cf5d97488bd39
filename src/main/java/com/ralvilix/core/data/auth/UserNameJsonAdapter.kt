/*
 * A Moshi adapter that converts UserName to and from a JSON object with one required email string.
 * Unknown members are skipped on read.
 */
package com.ralvilix.core.data.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserNameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserName>() {
  /**
   * Index 0 here is the branch 0 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserName").append(')')
  }

  public override fun fromJson(reader: JsonReader): UserName {
    var email: String? = null
    reader.beginObject()
    // If email appears twice, the later value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here at once. A missing email is only caught after the object
        // ends, at the missingProperty check.
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"other":1} reaches this point with email still null and throws.
    return UserName(
      email = email ?: throw Util.missingProperty("email", "email", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: UserName?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.endObject()
  }
}
