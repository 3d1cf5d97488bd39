package com.ralvilix.core.presentation.account.viewmodel

import com.ralvilix.core.domain.account.card.model.Card

import java.net.URLEncoder

fun mapRequestParams(signedData: Map<String, String>?, card: Card): String {
    var requestParams = ""
    signedData?.let {
        for ((key, value) in it) {
            requestParams += "$key=" + URLEncoder.encode(value, "utf-8") + "&"
        }
    }

    // Each signed pair already ends with "&", so card fields follow directly; with null or empty
    // signedData the string starts at card_type.
    requestParams += "card_type=${card.cardType.cardTypeValue}&card_expiry_date=" + URLEncoder.encode(
        "${card.expiryMonth}-${card.expiryYear}",
        "utf-8"
    ) + "&card_number=${card.cardNumber}"

    card.cvv?.let {
        requestParams += "&card_cvn=$it"
    }

    return requestParams
}
