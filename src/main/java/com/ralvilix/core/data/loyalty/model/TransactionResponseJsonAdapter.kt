/*
 * Converts TransactionResponse objects to and from JSON objects with Moshi, using one shared
 * String adapter for all five keys. fromJson matches each key to an index in a prebuilt options
 * table and keeps the last value seen for each key. It skips keys it does not know. Only after the
 * closing brace does it check that amount, billingTime, pointsIssued and store were all present,
 * while orderNo may be missing or null. toJson writes all five keys in a fixed order.
 */
package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 *     val amount: String,
 *     val billingTime: String,
 *     val pointsIssued: String,
 *     val store: String,
 *     val orderNo: String?
 * ```
 */
@Suppress(
  "DEPRECATION", "ArrayInDataClass", "RedundantVisibilityModifier", "UNUSED_PARAMETER",
  "CAST_NEVER_SUCCEEDS", "UNUSED_ANONYMOUS_PARAMETER", "NAME_SHADOWING", "ClassName",
  "FunctionName", "LocalVariableName", "Main", "NestedLambdaShadowedImplicitParameter",
  "ObjectPropertyName", "PackageDirectoryMismatch", "LocalVariableName", "RedundantVisibilityModifier",
  "RemoveRedundantQualifierName", "SpellCheckingInspection", "TestFunctionName", "unused",
  "unused", "UnusedImport", "DeprecatedCallableAddReplaceWith", "OVERRIDE_DEPRECATION",
  "USELESS_CAST", "USELESS_IS_CHECK", "NOTHING_TO_INLINE", "PropertyName", "EnumEntryName",
  "ClassName", "ObjectPropertyName", "ObjectLiteralToLambda", "SpellCheckingInspection")
public class TransactionResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransactionResponse>() {
  /**
   * selectName returns a position in this list, and the when branches in fromJson depend on it, so
   * adding or reordering names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount", "billingTime",
      "pointsIssued", "store", "orderNo")

  /**
   * All five fields read and write through this adapter, including the nullable orderNo; a JSON
   * null read through it comes back as null, which branches 0 to 3 reject and branch 4 keeps.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "amount")

  public override fun toString(): String = "GeneratedJsonAdapter(" + "TransactionResponse" + ")"

  public override fun fromJson(reader: JsonReader): TransactionResponse {
    var amount: String? = null
    var billingTime: String? = null
    var pointsIssued: String? = null
    var store: String? = null
    var orderNo: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here at once, whereas a field that is
        // absent is only reported after endObject.
        0 -> amount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        1 -> billingTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("billingTime",
            "billingTime", reader)
        2 -> pointsIssued = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsIssued",
            "pointsIssued", reader)
        3 -> store = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("store", "store",
            reader)
        // There is no null check here, so orderNo may end up null; a repeated key overwrites the
        // earlier value.
        4 -> orderNo = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the reader
          // stays lined up on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required field still null here never appeared in the object. The checks run in argument
    // order, so for {"amount":"5"} the error names billingTime.
    return TransactionResponse(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        billingTime = billingTime ?: throw Util.missingProperty("billingTime", "billingTime", reader),
        pointsIssued = pointsIssued ?: throw Util.missingProperty("pointsIssued", "pointsIssued",
            reader),
        store = store ?: throw Util.missingProperty("store", "store", reader),
        orderNo = orderNo
    )
  }

  public override fun toJson(writer: JsonWriter, value: TransactionResponse?) {
    // This method never writes a bare null for the whole object; callers who need that must wrap
    // the adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    stringAdapter.toJson(writer, value.amount)
    writer.name("billingTime")
    stringAdapter.toJson(writer, value.billingTime)
    writer.name("pointsIssued")
    stringAdapter.toJson(writer, value.pointsIssued)
    writer.name("store")
    stringAdapter.toJson(writer, value.store)
    writer.name("orderNo")
    // orderNo is written as the fifth key even when it is null, and the shared adapter decides how
    // that null is emitted.
    stringAdapter.toJson(writer, value.orderNo)
    writer.endObject()
  }
}
