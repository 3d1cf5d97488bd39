/*
 * Converts a PaymentResponse to and from JSON, handing the nested loyalty and paymentCard objects
 * to adapters obtained from the Moshi instance at construction. fromJson loops over the keys and
 * dispatches each one by its index in options to the matching adapter; toJson writes the three
 * keys in that same order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentResponse>() {
  /**
   * 37 is the exact length: 21 characters for the prefix, 15 for the type name and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PaymentResponse").append(')')
      }


  /**
   * selectName returns 0, 1 or 2 in this order, and the when in fromJson depends on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod", "loyalty",
      "paymentCard")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "paymentMethod")

  /**
   * Looked up once in the constructor, so each fromJson and toJson call reuses it rather than
   * asking Moshi again.
   */
  private val nullableLoyaltyRedeemedResponseAdapter: 
      JsonAdapter<LoyaltyRedeemedResponse?> =
      moshi.adapter(LoyaltyRedeemedResponse::class.java, emptySet(), "loyalty")

  private val nullablePaymentCardResponseAdapter: JsonAdapter<PaymentCardResponse?> =
      moshi.adapter(PaymentCardResponse::class.java, emptySet(), "paymentCard")

  public override fun fromJson(reader: JsonReader): PaymentResponse {
    var paymentMethod: String? = null
    var loyalty: LoyaltyRedeemedResponse? = null
    var paymentCard: PaymentCardResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key or JSON null leaves its field null, and a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> paymentMethod = nullableStringAdapter.fromJson(reader)
        1 -> loyalty = nullableLoyaltyRedeemedResponseAdapter.fromJson(reader)
        2 -> paymentCard = nullablePaymentCardResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value of an unknown key is skipped, so extra keys do not make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentResponse(
        paymentMethod = paymentMethod,
        loyalty = loyalty,
        paymentCard = paymentCard
    )
  }

  public override fun toJson(writer: JsonWriter, value: PaymentResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("paymentMethod")
    nullableStringAdapter.toJson(writer, value.paymentMethod)
    writer.name("loyalty")
    nullableLoyaltyRedeemedResponseAdapter.toJson(writer, value.loyalty)
    writer.name("paymentCard")
    nullablePaymentCardResponseAdapter.toJson(writer, value.paymentCard)
    writer.endObject()
  }
}
