/*
 * Converts a PaymentCardResponse to and from a JSON object with five optional string fields.
 * fromJson walks the keys, matches each against options and reads every value through one shared
 * String adapter; toJson writes the same five keys in a fixed order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentCardResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentCardResponse>() {
  /**
   * The capacity 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * type name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("PaymentCardResponse").append(')')
      }


  /**
   * selectName returns the index of a matching name, 0 to 4, or -1 for any other key, so this
   * order must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardType", "cardNumber",
      "cardHolderName", "expirationMonth", "expirationYear")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cardType")

  public override fun fromJson(reader: JsonReader): PaymentCardResponse {
    var cardType: String? = null
    var cardNumber: String? = null
    var cardHolderName: String? = null
    var expirationMonth: String? = null
    var expirationYear: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value; a key that never appears, or holds JSON
      // null, leaves its field null.
      when (reader.selectName(options)) {
        0 -> cardType = nullableStringAdapter.fromJson(reader)
        1 -> cardNumber = nullableStringAdapter.fromJson(reader)
        2 -> cardHolderName = nullableStringAdapter.fromJson(reader)
        3 -> expirationMonth = nullableStringAdapter.fromJson(reader)
        4 -> expirationYear = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value of an unknown key is skipped whole, nested objects included, so the reader
          // lands on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentCardResponse(
        cardType = cardType,
        cardNumber = cardNumber,
        cardHolderName = cardHolderName,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear
    )
  }

  public override fun toJson(writer: JsonWriter, value: PaymentCardResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardType")
    nullableStringAdapter.toJson(writer, value.cardType)
    writer.name("cardNumber")
    nullableStringAdapter.toJson(writer, value.cardNumber)
    writer.name("cardHolderName")
    nullableStringAdapter.toJson(writer, value.cardHolderName)
    writer.name("expirationMonth")
    nullableStringAdapter.toJson(writer, value.expirationMonth)
    writer.name("expirationYear")
    nullableStringAdapter.toJson(writer, value.expirationYear)
    writer.endObject()
  }
}
