/*
 * A Moshi adapter for AuthRequestBody. fromJson matches each member name against an options list,
 * stores the value in a local, skips unknown names, and builds the object only after endObject.
 * toJson writes the seven names in a fixed order.
 */
package com.ralvilix.core.data.auth.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthRequestBody>() {
  /**
   * Positions 0 to 6 here must match the numbered branches below. Reordering the names without
   * changing the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("grantType", "serviceUrl",
      "username", "password", "refreshToken", "appId", "externalIdentifier")

  /**
   * Shared by the five nullable fields. stringAdapter serves serviceUrl and appId, which must not
   * be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "grantType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "serviceUrl")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AuthRequestBody").append(')')
  }

  public override fun fromJson(reader: JsonReader): AuthRequestBody {
    var grantType: String? = null
    var serviceUrl: String? = null
    var username: String? = null
    var password: String? = null
    var refreshToken: String? = null
    // appId is nullable here so that a missing member can be told apart and the MozCom default
    // applied.
    var appId: String? = null
    var externalIdentifier: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> grantType = nullableStringAdapter.fromJson(reader)

        1 -> serviceUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceUrl",
            "serviceUrl", reader)

        2 -> username = nullableStringAdapter.fromJson(reader)

        3 -> password = nullableStringAdapter.fromJson(reader)

        4 -> refreshToken = nullableStringAdapter.fromJson(reader)

        // An explicit null appId throws, unlike a missing one, which falls back to MozCom below.
        5 -> appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)

        6 -> externalIdentifier = nullableStringAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthRequestBody(
      grantType = grantType,
      serviceUrl = serviceUrl ?: throw Util.missingProperty("serviceUrl", "serviceUrl", reader),
      username = username,
      password = password,
      refreshToken = refreshToken,
      appId = appId ?: "MozCom",
      externalIdentifier = externalIdentifier
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: AuthRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("grantType")
    nullableStringAdapter.toJson(writer, value.grantType)
    writer.name("serviceUrl")
    stringAdapter.toJson(writer, value.serviceUrl)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value.password)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value.refreshToken)
    writer.name("appId")
    // appId is never null on the model, so stringAdapter is used here.
    stringAdapter.toJson(writer, value.appId)
    writer.name("externalIdentifier")
    nullableStringAdapter.toJson(writer, value.externalIdentifier)
    writer.endObject()
  }
}
