/*
 * Converts PriceInfoResponse objects to and from JSON with Moshi. The constructor resolves one
 * delegate adapter per value type from the given Moshi instance. fromJson matches object keys
 * against a fixed name table, collects each value into a local, and builds the result through a
 * default-arguments constructor found by reflection and cached after first use. toJson writes all
 * twenty-three keys in the same order as the name table, handing each value to its matching
 * adapter.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PriceInfoResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PriceInfoResponse>() {
  /**
   * selectName returns a key's position in this list, and fromJson's when branches are keyed by
   * those positions, so this order must stay in step with the branches; for example "tax" is
   * position 18 and lands in the tax branch. Matching is exact, so a key with different casing
   * counts as unknown.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxBenefitInfo", "basePrice",
      "currencyCode", "discount", "discountPercentage", "discountPercentageWithSalePrice",
      "discountedSubTotal", "discountedItemSubTotal", "discounted", "listPrice", "grossPrice",
      "subTotal", "discountedShippingCharge", "netPrice", "onSale", "orderDiscountShare",
      "salePrice", "salePriceDiscount", "tax", "singleQuantityPrice",
      "adjustments", "closenessQualifiers", "offerId")

  /**
   * Each delegate adapter is looked up once, when this adapter is built, so a nested type Moshi
   * cannot handle fails at construction rather than during parsing. The trailing string labels the
   * adapter in Moshi's messages and is not the JSON key.
   */
  private val nullableMaxBenefitInfoAdapter: JsonAdapter<MaxBenefitInfo?> =
      moshi.adapter(MaxBenefitInfo::class.java, emptySet(), "maxBenefitInfo")

  /**
   * One boxed Double adapter serves all ten numeric price fields, even though it is labelled
   * basePrice.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "basePrice")

  /**
   * Shared by currencyCode, discount and orderDiscountShare. Because they are typed Any, each
   * holds whatever Moshi's general decoding produces for the JSON value, such as a map, list,
   * string, Double or Boolean.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "currencyCode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "discounted")

  private val nullableSubTotalAdapter: JsonAdapter<SubTotal?> =
      moshi.adapter(SubTotal::class.java, emptySet(), "subTotal")

  private val nullableDiscountedShippingChargeAdapter: JsonAdapter<DiscountedShippingCharge?> =
      moshi.adapter(DiscountedShippingCharge::class.java, emptySet(),
          "discountedShippingCharge")

  private val nullableTaxAdapter: JsonAdapter<Tax?> = moshi.adapter(Tax::class.java, emptySet(),
      "tax")

  private val nullableSingleQuantityPriceResponseAdapter:
      JsonAdapter<SingleQuantityPriceResponse?> =
      moshi.adapter(SingleQuantityPriceResponse::class.java, emptySet(), "singleQuantityPrice")

  /**
   * The parameterized List type keeps the element type, so items decode as AdjustmentResponse
   * objects rather than untyped maps.
   */
  private val nullableListOfAdjustmentResponseAdapter: JsonAdapter<List<AdjustmentResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          AdjustmentResponse::class.java), emptySet(), "adjustments")

  private val nullableListOfClosenessQualifierAdapter: JsonAdapter<List<ClosenessQualifier>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ClosenessQualifier::class.java), emptySet(), "closenessQualifiers")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "offerId")

  /**
   * The capacity 39 is the exact length of the result: "GeneratedJsonAdapter(" is 21 characters,
   * "PriceInfoResponse" is 17 and ")" is 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PriceInfoResponse").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<PriceInfoResponse>? = null

  /**
   * Every field starts as null, so a key missing from the JSON leaves its argument null. If a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): PriceInfoResponse {
    var maxBenefitInfo: MaxBenefitInfo? = null
    var basePrice: Double? = null
    var currencyCode: Any? = null
    var discount: Any? = null
    var discountPercentage: Double? = null
    var discountPercentageWithSalePrice: Double? = null
    var discountedSubTotal: Double? = null
    var discountedItemSubTotal: Double? = null
    var discounted: Boolean? = null
    var listPrice: Double? = null
    var grossPrice: Double? = null
    var subTotal: SubTotal? = null
    var discountedShippingCharge: DiscountedShippingCharge? = null
    var netPrice: Double? = null
    var onSale: Boolean? = null
    var orderDiscountShare: Any? = null
    var salePrice: Double? = null
    var salePriceDiscount: Double? = null
    var tax: Tax? = null
    var singleQuantityPrice: SingleQuantityPriceResponse? = null
    var adjustments: List<AdjustmentResponse>? = null
    var closenessQualifiers: List<ClosenessQualifier>? = null
    var offerId: String? = null

    // A set bit i tells the synthetic default-arguments constructor to use parameter i's declared
    // default where it has one. Starting from -1 sets all 32 bits.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName consumes a key that matches an entry in options and returns its index.
      // Otherwise it returns -1 and leaves the key unread.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          maxBenefitInfo = nullableMaxBenefitInfoAdapter.fromJson(reader)
        }
        1 -> {
          basePrice = nullableDoubleAdapter.fromJson(reader)
        }
        2 -> {
          currencyCode = nullableAnyAdapter.fromJson(reader)
        }
        3 -> {
          discount = nullableAnyAdapter.fromJson(reader)
        }
        4 -> {
          discountPercentage = nullableDoubleAdapter.fromJson(reader)
        }
        5 -> {
          discountPercentageWithSalePrice = nullableDoubleAdapter.fromJson(reader)
        }
        6 -> {
          discountedSubTotal = nullableDoubleAdapter.fromJson(reader)
        }
        7 -> {
          discountedItemSubTotal = nullableDoubleAdapter.fromJson(reader)
        }
        8 -> {
          discounted = nullableBooleanAdapter.fromJson(reader)
        }
        9 -> {
          listPrice = nullableDoubleAdapter.fromJson(reader)
        }
        10 -> {
          grossPrice = nullableDoubleAdapter.fromJson(reader)
        }
        11 -> {
          subTotal = nullableSubTotalAdapter.fromJson(reader)
        }
        12 -> {
          discountedShippingCharge = nullableDiscountedShippingChargeAdapter.fromJson(reader)
        }
        13 -> {
          netPrice = nullableDoubleAdapter.fromJson(reader)
        }
        14 -> {
          onSale = nullableBooleanAdapter.fromJson(reader)
        }
        15 -> {
          orderDiscountShare = nullableAnyAdapter.fromJson(reader)
        }
        16 -> {
          salePrice = nullableDoubleAdapter.fromJson(reader)
        }
        17 -> {
          salePriceDiscount = nullableDoubleAdapter.fromJson(reader)
        }
        18 -> {
          tax = nullableTaxAdapter.fromJson(reader)
        }
        19 -> {
          singleQuantityPrice = nullableSingleQuantityPriceResponseAdapter.fromJson(reader)
        }
        20 -> {
          adjustments = nullableListOfAdjustmentResponseAdapter.fromJson(reader)
        }
        21 -> {
          closenessQualifiers = nullableListOfClosenessQualifierAdapter.fromJson(reader)
        }
        22 -> {
          offerId = nullableStringAdapter.fromJson(reader)
          // 0xffbfffff is -1 with only bit 22 cleared. That marks offerId, parameter 22, as
          // supplied, so the constructor keeps the value just read. No other branch changes the
          // mask.
          mask = mask and 0xffbfffff.toInt()
        }
      }
    }
    reader.endObject()
    // The signature is the 23 property types in declaration order, then the Int mask and the
    // DefaultConstructorMarker. It must match both PriceInfoResponse and the newInstance arguments
    // below, or getDeclaredConstructor throws NoSuchMethodException.
    val localConstructor: Constructor<PriceInfoResponse> = this.constructorRef ?:
          PriceInfoResponse::class.java.getDeclaredConstructor(MaxBenefitInfo::class.java,
          Double::class.javaObjectType, Any::class.java, Any::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Double::class.javaObjectType, Double::class.javaObjectType,
          Boolean::class.javaObjectType, Double::class.javaObjectType,
          Double::class.javaObjectType, SubTotal::class.java,
          DiscountedShippingCharge::class.java, Double::class.javaObjectType,
          Boolean::class.javaObjectType, Any::class.java, Double::class.javaObjectType,
          Double::class.javaObjectType, Tax::class.java,
          SingleQuantityPriceResponse::class.java, List::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Arguments follow the same order as the lookup above. The final null fills the marker slot,
    // which only distinguishes the synthetic signature.
    return localConstructor.newInstance(
          maxBenefitInfo,
          basePrice,
          currencyCode,
          discount,
          discountPercentage,
          discountPercentageWithSalePrice,
          discountedSubTotal,
          discountedItemSubTotal,
          discounted,
          listPrice,
          grossPrice,
          subTotal,
          discountedShippingCharge,
          netPrice,
          onSale,
          orderDiscountShare,
          salePrice,
          salePriceDiscount,
          tax,
          singleQuantityPrice,
          adjustments,
          closenessQualifiers,
          offerId,
          mask,
          null
      )
  }

  /**
   * The object itself must be non-null. Its null fields are still passed to their delegate
   * adapters.
   */
  override fun toJson(writer: JsonWriter, value: PriceInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, in the order of the options table, even when its value is null.
    // Whether a null-valued key appears in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("maxBenefitInfo")
    nullableMaxBenefitInfoAdapter.toJson(writer, value.maxBenefitInfo)
    writer.name("basePrice")
    nullableDoubleAdapter.toJson(writer, value.basePrice)
    writer.name("currencyCode")
    nullableAnyAdapter.toJson(writer, value.currencyCode)
    writer.name("discount")
    nullableAnyAdapter.toJson(writer, value.discount)
    writer.name("discountPercentage")
    nullableDoubleAdapter.toJson(writer, value.discountPercentage)
    writer.name("discountPercentageWithSalePrice")
    nullableDoubleAdapter.toJson(writer, value.discountPercentageWithSalePrice)
    writer.name("discountedSubTotal")
    nullableDoubleAdapter.toJson(writer, value.discountedSubTotal)
    writer.name("discountedItemSubTotal")
    nullableDoubleAdapter.toJson(writer, value.discountedItemSubTotal)
    writer.name("discounted")
    nullableBooleanAdapter.toJson(writer, value.discounted)
    writer.name("listPrice")
    nullableDoubleAdapter.toJson(writer, value.listPrice)
    writer.name("grossPrice")
    nullableDoubleAdapter.toJson(writer, value.grossPrice)
    writer.name("subTotal")
    nullableSubTotalAdapter.toJson(writer, value.subTotal)
    writer.name("discountedShippingCharge")
    nullableDiscountedShippingChargeAdapter.toJson(writer, value.discountedShippingCharge)
    writer.name("netPrice")
    nullableDoubleAdapter.toJson(writer, value.netPrice)
    writer.name("onSale")
    nullableBooleanAdapter.toJson(writer, value.onSale)
    writer.name("orderDiscountShare")
    nullableAnyAdapter.toJson(writer, value.orderDiscountShare)
    writer.name("salePrice")
    nullableDoubleAdapter.toJson(writer, value.salePrice)
    writer.name("salePriceDiscount")
    nullableDoubleAdapter.toJson(writer, value.salePriceDiscount)
    writer.name("tax")
    nullableTaxAdapter.toJson(writer, value.tax)
    writer.name("singleQuantityPrice")
    nullableSingleQuantityPriceResponseAdapter.toJson(writer, value.singleQuantityPrice)
    writer.name("adjustments")
    nullableListOfAdjustmentResponseAdapter.toJson(writer, value.adjustments)
    writer.name("closenessQualifiers")
    nullableListOfClosenessQualifierAdapter.toJson(writer, value.closenessQualifiers)
    writer.name("offerId")
    nullableStringAdapter.toJson(writer, value.offerId)
    writer.endObject()
  }
}
