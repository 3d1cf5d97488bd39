/*
 * Converts between JSON objects and ShipmentResponse values with Moshi. fromJson matches each key
 * against a fixed name table and hands the value to a delegate adapter for its type. It records in
 * a bit mask which defaulted fields appeared, then builds the object through a reflected
 * constructor that applies defaults for the absent ones. toJson writes every property back under
 * the same keys in the same order. The constructor lookup is cached across calls in a volatile
 * field.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.product.model.PriceInfoResponse
import com.ralvilix.core.data.profile.address.model.AddressResponse
import com.ralvilix.core.data.store.model.StoreResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [ShipmentResponse].
 */
class ShipmentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShipmentResponse>() {

    /**
     * Order matters: selectName returns the index of the matched key and the branches in fromJson
     * are keyed by that index, so inserting a name shifts every later branch. The key priceInfo
     * feeds the property priceInfoResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shipmentId", "fulfilmentType", "shippingMethod", "shippingAddress",
        "collectionCenter", "collectionCenterName", "storeDetails", "priceInfo",
        "history", "invoiceUrl", "trackingUrl", "minNoOfDaysToDeliver",
        "maxNoOfDaysToDeliver", "marketplaceOrderId", "vendorId", "vendorName",
        "deliveryMarkedByCustomer", "note", "deliveredDate",
    )

    /**
     * One delegate per value type is reused for every field of that type, so this adapter reads
     * and writes all the String properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "shipmentId")
    private val nullableAddressResponseAdapter: JsonAdapter<AddressResponse?> = moshi.adapter(AddressResponse::class.java, emptySet(), "shippingAddress")
    private val nullableStoreResponseAdapter: JsonAdapter<StoreResponse?> = moshi.adapter(StoreResponse::class.java, emptySet(), "storeDetails")
    private val nullablePriceInfoResponseAdapter: JsonAdapter<PriceInfoResponse?> = moshi.adapter(PriceInfoResponse::class.java, emptySet(), "priceInfoResponse")
    private val nullableListOfHistoryResponseAdapter: JsonAdapter<List<HistoryResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HistoryResponse::class.java), emptySet(), "history")
    /**
     * javaObjectType asks for the boxed Integer adapter, so JSON null is accepted and produced
     * rather than failing as a primitive int would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "minNoOfDaysToDeliver")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "deliveryMarkedByCustomer")

    /**
     * The constructor is looked up by reflection once and then reused. Volatile makes a
     * constructor cached by one thread visible to others, and concurrent first calls may each do
     * the lookup and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ShipmentResponse>? = null

    override fun fromJson(reader: JsonReader): ShipmentResponse {
        // Absent keys leave these at null, and a key that appears twice keeps the last value read.
        var shipmentId: String? = null
        var fulfilmentType: String? = null
        var shippingMethod: String? = null
        var shippingAddress: AddressResponse? = null
        var collectionCenter: String? = null
        var collectionCenterName: String? = null
        var storeDetails: StoreResponse? = null
        var priceInfoResponse: PriceInfoResponse? = null
        var history: List<HistoryResponse>? = null
        var invoiceUrl: String? = null
        var trackingUrl: String? = null
        var minNoOfDaysToDeliver: Int? = null
        var maxNoOfDaysToDeliver: Int? = null
        var marketplaceOrderId: String? = null
        var vendorId: String? = null
        var vendorName: String? = null
        var deliveryMarkedByCustomer: Boolean? = null
        var note: String? = null
        var deliveredDate: String? = null
        // A cleared bit marks a defaulted field that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Fields 0 to 8 leave mask0 unchanged, so the constructor gets whatever was read
                // for them, or null.
                0 -> shipmentId = nullableStringAdapter.fromJson(reader)
                1 -> fulfilmentType = nullableStringAdapter.fromJson(reader)
                2 -> shippingMethod = nullableStringAdapter.fromJson(reader)
                3 -> shippingAddress = nullableAddressResponseAdapter.fromJson(reader)
                4 -> collectionCenter = nullableStringAdapter.fromJson(reader)
                5 -> collectionCenterName = nullableStringAdapter.fromJson(reader)
                6 -> storeDetails = nullableStoreResponseAdapter.fromJson(reader)
                7 -> priceInfoResponse = nullablePriceInfoResponseAdapter.fromJson(reader)
                8 -> history = nullableListOfHistoryResponseAdapter.fromJson(reader)
                // Each AND clears the bit whose position equals the field's index. 0xFFFFFDFF has
                // only bit 9 clear, so a present invoiceUrl turns mask0 from -1 into 0xFFFFFDFF.
                // The constructor then keeps the value read, even null, instead of the default.
                9 -> { invoiceUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFDFF.toInt() }
                10 -> { trackingUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFFBFF.toInt() }
                11 -> { minNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFF7FF.toInt() }
                12 -> { maxNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFEFFF.toInt() }
                13 -> { marketplaceOrderId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFDFFF.toInt() }
                14 -> { vendorId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFFBFFF.toInt() }
                15 -> { vendorName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFF7FFF.toInt() }
                16 -> { deliveryMarkedByCustomer = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0xFFFEFFFF.toInt() }
                17 -> { note = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFDFFFF.toInt() }
                18 -> { deliveredDate = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0xFFFBFFFF.toInt() }
            }
        }
        reader.endObject()

        // The default-arguments constructor takes the 19 properties, the mask as a primitive int
        // and a marker type. Int and Boolean are declared boxed to match the nullable properties.
        val localConstructor = constructorRef
            ?: ShipmentResponse::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, AddressResponse::class.java,
                String::class.java, String::class.java, StoreResponse::class.java, PriceInfoResponse::class.java,
                List::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the marker parameter. Example: JSON with only shipmentId and
        // note yields mask0 = 0xFFFDFFFF, so note is taken as read and every other field from
        // index 9 up gets its declared default.
        return localConstructor.newInstance(
            shipmentId, fulfilmentType, shippingMethod, shippingAddress, collectionCenter,
            collectionCenterName, storeDetails, priceInfoResponse, history, invoiceUrl,
            trackingUrl, minNoOfDaysToDeliver, maxNoOfDaysToDeliver, marketplaceOrderId,
            vendorId, vendorName, deliveryMarkedByCustomer, note, deliveredDate, mask0, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: ShipmentResponse?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written on each call, nulls included, in the same order as options.
        // Whether a null pair is emitted depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("shipmentId"); nullableStringAdapter.toJson(writer, value.shipmentId)
        writer.name("fulfilmentType"); nullableStringAdapter.toJson(writer, value.fulfilmentType)
        writer.name("shippingMethod"); nullableStringAdapter.toJson(writer, value.shippingMethod)
        writer.name("shippingAddress"); nullableAddressResponseAdapter.toJson(writer, value.shippingAddress)
        writer.name("collectionCenter"); nullableStringAdapter.toJson(writer, value.collectionCenter)
        writer.name("collectionCenterName"); nullableStringAdapter.toJson(writer, value.collectionCenterName)
        writer.name("storeDetails"); nullableStoreResponseAdapter.toJson(writer, value.storeDetails)
        // The value is written under priceInfo rather than the property name, so the output reads
        // back through fromJson.
        writer.name("priceInfo"); nullablePriceInfoResponseAdapter.toJson(writer, value.priceInfoResponse)
        writer.name("history"); nullableListOfHistoryResponseAdapter.toJson(writer, value.history)
        writer.name("invoiceUrl"); nullableStringAdapter.toJson(writer, value.invoiceUrl)
        writer.name("trackingUrl"); nullableStringAdapter.toJson(writer, value.trackingUrl)
        writer.name("minNoOfDaysToDeliver"); nullableIntAdapter.toJson(writer, value.minNoOfDaysToDeliver)
        writer.name("maxNoOfDaysToDeliver"); nullableIntAdapter.toJson(writer, value.maxNoOfDaysToDeliver)
        writer.name("marketplaceOrderId"); nullableStringAdapter.toJson(writer, value.marketplaceOrderId)
        writer.name("vendorId"); nullableStringAdapter.toJson(writer, value.vendorId)
        writer.name("vendorName"); nullableStringAdapter.toJson(writer, value.vendorName)
        writer.name("deliveryMarkedByCustomer"); nullableBooleanAdapter.toJson(writer, value.deliveryMarkedByCustomer)
        writer.name("note"); nullableStringAdapter.toJson(writer, value.note)
        writer.name("deliveredDate"); nullableStringAdapter.toJson(writer, value.deliveredDate)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ShipmentResponse)"
}
