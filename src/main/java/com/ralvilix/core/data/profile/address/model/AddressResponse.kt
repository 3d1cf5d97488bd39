/*
 * Describes an address as received in a response, where every property is nullable, so any key may
 * be missing or null without failing the parse. Each @Json name ties a property to its JSON key.
 */
package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.profile.model.MobileNumber
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike the request body, area and city arrive as nested AreaInfo and CityInfo objects, and the
 * response also carries contactPerson and telephone2.
 */
@JsonClass(generateAdapter = true)
data class AddressResponse(
    @Json(name = "addressLine1")
    val addressLine1: String?,
    @Json(name = "addressLine2")
    val addressLine2: String?,
    @Json(name = "areaInfo")
    val areaInfo: AreaInfo?,
    @Json(name = "cityInfo")
    val cityInfo: CityInfo?,
    @Json(name = "country")
    val country: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "contactPerson")
    val contactPerson: String?,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "label")
    val label: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "mobile")
    val mobile: MobileNumber?,
    @Json(name = "note")
    val note: String?,
    @Json(name = "prefferred")
    val prefferred: Boolean?,
    @Json(name = "telephone1")
    val telephone1: MobileNumber?,
    @Json(name = "telephone2")
    val telephone2: MobileNumber?
)
