/*
 * Holds a contact's first and last name, email and mobile number, each read by Moshi from the
 * same-named JSON key.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.profile.model.MobileNumber
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactDetails(
    @Json(name = "firstName") val firstName: String,
    @Json(name = "email") val email: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "mobile") val mobile: MobileNumber
)
