/*
 * Models the product options payload: three optional lists of Item entries under the JSON keys
 * Installation, Warranty and GiftWrap, plus an AppliedAddon record that holds a nested note. Each
 * @Json name ties a JSON key to a Kotlin property. Renaming a property therefore leaves the wire
 * format alone, while editing a name string changes which key is read and written.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProductOptionsResponse(
    @Json(name = "Installation")
    val installation: List<Item>?,

    @Json(name = "Warranty")
    val warranty: List<Item>?,

    @Json(name = "GiftWrap")
    val giftWrap: List<Item>?
) : Serializable {

    /**
     * In the constructor, name and rate are non-null and have no defaults, so an Item cannot be
     * built without both; every other field may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        @Json(name = "id")
        val id: String?,

        @Json(name = "name")
        val name: String,

        @Json(name = "preferred")
        val preferred: Boolean?,

        @Json(name = "priceInfo")
        val priceInfo: PriceInfoResponse?,

        @Json(name = "priceType")
        val priceType: String?,

        @Json(name = "rate")
        val rate: Double,

        @Json(name = "type")
        val type: String?,

        @Json(name = "uniqueId")
        val uniqueId: String?
    ) : Serializable

    /**
     * The JSON key attributes is read into the property message, so code and payload use different
     * names for the same field.
     */
    @JsonClass(generateAdapter = true)
    data class AppliedAddon(
        @Json(name = "addonId")
        val addonId: String?,

        @Json(name = "freeItem")
        val freeItem: Boolean?,

        @Json(name = "itemName")
        val itemName: String?,

        @Json(name = "seqNumber")
        val seqNumber: Int,

        @Json(name = "type")
        val type: String,

        @Json(name = "uniqueId")
        val uniqueId: String?,

        @Json(name = "attributes")
        val message: Message?
    ) {
        @JsonClass(generateAdapter = true)
        data class Message(
            @Json(name = "note")
            val note: String?
        )
    }
}
