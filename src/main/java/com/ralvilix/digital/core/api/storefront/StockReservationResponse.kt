/*
 * Gson-mapped stock reservation reply, holding an error flag and the reservation code that
 * StockReservationAPI reads.
 */
package com.ralvilix.digital.core.api.storefront

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StockReservationResponse(
        @SerializedName("error") val error: Boolean?,
        @SerializedName("reservationCode") val reservationCode: String?
) : Serializable
