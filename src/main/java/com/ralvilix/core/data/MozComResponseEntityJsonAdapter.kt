/*
 * Reads and writes MozComResponseEntity for one concrete payload type, taken from the first
 * element of the types array. Moshi supplies that array when the envelope is requested as a
 * parameterized type. Only the success flag is required, while messages, data and errorCode may be
 * absent or null. toJson writes all four keys in a fixed order.
 */
package com.ralvilix.core.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class MozComResponseEntityJsonAdapter<ResponseType>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<MozComResponseEntity<ResponseType>>() {
  private val options: JsonReader.Options = JsonReader.Options.of("success", "messages", "data",
      "errorCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isSuccess")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "messages")

  /**
   * types[0] is the payload type argument, and an empty array would throw here while the adapter
   * is built. For example, asking for the envelope of MediaResponse makes this an adapter for
   * MediaResponse.
   */
  private val nullableResponseTypeNullableAnyAdapter: JsonAdapter<ResponseType?> =
      moshi.adapter(types[0], emptySet(),
      "responseData")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MozComResponseEntity").append(')') }

  override fun fromJson(reader: JsonReader): MozComResponseEntity<ResponseType> {
    // A Boolean? is used so that a missing success key can be told apart from false.
    var isSuccess: Boolean? = null
    var messages: List<String>? = null
    var responseData: ResponseType? = null
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for success is rejected, whereas messages, data and errorCode all accept
          // null.
          isSuccess = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSuccess",
              "success", reader)
        }
        1 -> messages = nullableListOfStringAdapter.fromJson(reader)
        // The payload is decoded by the adapter Moshi resolved for the type argument, so that
        // adapter's own rules apply inside data, such as MediaResponse's required fields.
        2 -> responseData = nullableResponseTypeNullableAnyAdapter.fromJson(reader)
        3 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MozComResponseEntity<ResponseType>(
        isSuccess = isSuccess ?: throw Util.missingProperty("isSuccess", "success", reader),
        messages = messages,
        responseData = responseData,
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value: MozComResponseEntity<ResponseType>?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value.isSuccess)
    writer.name("messages")
    nullableListOfStringAdapter.toJson(writer, value.messages)
    writer.name("data")
    nullableResponseTypeNullableAnyAdapter.toJson(writer, value.responseData)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
