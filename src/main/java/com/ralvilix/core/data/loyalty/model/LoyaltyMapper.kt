package com.ralvilix.core.data.loyalty.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.loyalty.model.Loyalty

class LoyaltyMapper : ModelMapper<LoyaltyUserResponse, Loyalty> {
    /**
     * A missing barcodeUrl becomes an empty string; points "12.9" map to 12, and unparsable points
     * map to 0.
     */
    override fun map(responseModel: LoyaltyUserResponse): Loyalty = Loyalty(
        points = mapLoyaltyPoints(responseModel.points),
        barcodeUrl = responseModel.barcodeUrl.orEmpty(),
        cardNumber = responseModel.externalId,
        mobile = responseModel.mobile
    )
}

/**
 * The backend returns points as a string. Parse it as a whole number, else as a decimal truncated to a whole
 * number, and fall back to 0 when it is neither.
 */
fun mapLoyaltyPoints(points: String): Long = points.toLongOrNull() ?: points.toDoubleOrNull()?.toLong() ?: 0L
