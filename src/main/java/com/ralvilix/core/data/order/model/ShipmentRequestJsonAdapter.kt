/*
 * Converts ShipmentRequest to and from a JSON object with seven optional keys: a shipment id, an
 * address given by id or in full, a new-address flag, a shipping method, a store id and contact
 * details. Reading fills one local per key and passes all seven to the constructor once the object
 * closes. Unlike the body adapter, no key is required and a JSON null is accepted, so an empty
 * object yields a request with every field null. Writing calls a delegate for all seven keys, and
 * whether null fields appear depends on the writer's serializeNulls setting.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.profile.address.model.AddressRequestBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ShipmentRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShipmentRequest>() {
  /**
   * Positions 0 to 6 here are the indexes matched in fromJson's when branches, so reordering one
   * without the other sends values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shipmentId", "addressId",
      "address", "newAddress", "shippingMethod", "storeId", "contactDetails")

  /**
   * This single nullable String adapter serves four fields: shipmentId, addressId, shippingMethod
   * and storeId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "shipmentId")

  private val nullableAddressRequestBodyAdapter: JsonAdapter<AddressRequestBody?> =
      moshi.adapter(AddressRequestBody::class.java, emptySet(), "address")

  /**
   * javaObjectType asks Moshi for the boxed Boolean adapter, so a JSON null is read as null
   * instead of failing as a primitive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "newAddress")

  private val nullableContactDetailsAdapter: JsonAdapter<ContactDetails?> =
      moshi.adapter(ContactDetails::class.java, emptySet(), "contactDetails")

  override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("ShipmentRequest").append(')') }

  override fun fromJson(reader: JsonReader): ShipmentRequest {
    var shipmentId: String? = null
    var addressId: String? = null
    var address: AddressRequestBody? = null
    var newAddress: Boolean? = null
    var shippingMethod: String? = null
    var storeId: String? = null
    var contactDetails: ContactDetails? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch keeps a JSON null as null, and a repeated key overwrites the earlier value.
        0 -> shipmentId = nullableStringAdapter.fromJson(reader)
        1 -> addressId = nullableStringAdapter.fromJson(reader)
        2 -> address = nullableAddressRequestBodyAdapter.fromJson(reader)
        3 -> newAddress = nullableBooleanAdapter.fromJson(reader)
        4 -> shippingMethod = nullableStringAdapter.fromJson(reader)
        5 -> storeId = nullableStringAdapter.fromJson(reader)
        6 -> contactDetails = nullableContactDetailsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is passed even if its key never appeared, so an absent key and an explicit null
    // produce the same object.
    return ShipmentRequest(
        shipmentId = shipmentId,
        addressId = addressId,
        address = address,
        newAddress = newAddress,
        shippingMethod = shippingMethod,
        storeId = storeId,
        contactDetails = contactDetails
    )
  }

  override fun toJson(writer: JsonWriter, value: ShipmentRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // A null field still goes through its delegate, which writes a JSON null; the writer drops
    // that name and value unless serializeNulls is on.
    writer.beginObject()
    writer.name("shipmentId")
    nullableStringAdapter.toJson(writer, value.shipmentId)
    writer.name("addressId")
    nullableStringAdapter.toJson(writer, value.addressId)
    writer.name("address")
    nullableAddressRequestBodyAdapter.toJson(writer, value.address)
    writer.name("newAddress")
    nullableBooleanAdapter.toJson(writer, value.newAddress)
    writer.name("shippingMethod")
    nullableStringAdapter.toJson(writer, value.shippingMethod)
    writer.name("storeId")
    nullableStringAdapter.toJson(writer, value.storeId)
    writer.name("contactDetails")
    nullableContactDetailsAdapter.toJson(writer, value.contactDetails)
    writer.endObject()
  }
}
