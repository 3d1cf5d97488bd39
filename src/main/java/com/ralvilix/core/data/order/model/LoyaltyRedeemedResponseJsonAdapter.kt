/*
 * Converts LoyaltyRedeemedResponse to and from a JSON object with a single required key,
 * pointsRedeemed. fromJson skips every other key and throws if pointsRedeemed is null or never
 * appears. toJson writes only that key.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [LoyaltyRedeemedResponse].
 */
public class LoyaltyRedeemedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoyaltyRedeemedResponse>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LoyaltyRedeemedResponse").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("pointsRedeemed")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pointsRedeemed")

  public override fun fromJson(reader: JsonReader): LoyaltyRedeemedResponse {
    var pointsRedeemed: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The String adapter also accepts a JSON number, so a payload of 250 is stored as "250". A
        // JSON null throws here.
        0 -> pointsRedeemed = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pointsRedeemed", "pointsRedeemed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyRedeemedResponse(
        pointsRedeemed = pointsRedeemed ?: throw Util.missingProperty("pointsRedeemed",
            "pointsRedeemed", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: LoyaltyRedeemedResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pointsRedeemed")
    // The value is always written as a JSON string, so a value that was read from a number comes
    // back out quoted.
    stringAdapter.toJson(writer, value.pointsRedeemed)
    writer.endObject()
  }
}
