/*
 * Gson-mapped reply from the proceed-payment call. It holds the status, the resulting order, an
 * optional form action with its fields, 3-D Secure style fields, and error details that
 * ProceedPaymentAPI inspects.
 */
package com.ralvilix.digital.core.api.storefront

import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProceedPaymentResponse(
        @SerializedName("status") val status: String? = "",
        @SerializedName("order") val order: BasketResponse?,
        @SerializedName("formAction") val formAction: String? = "",
        @SerializedName("data") val data: @JvmSuppressWildcards HashMap<String, String> = HashMap(),
        @SerializedName("AcsURL") val AcsURL: String? = "",
        @SerializedName("PAReq") val PAReq: String? = "",
        @SerializedName("PAXID") val PAXID: String? = "",
        @SerializedName("MD") val MD: String? = "",
        @SerializedName("TermUrl") val TermUrl: String? = "",
        @SerializedName("error") val error: Boolean? = false,
        @SerializedName("errorCode") val errorCode: String?, // validationerror_inventory
        @SerializedName("errorMessage") val errorMessage: String?
) : Serializable
