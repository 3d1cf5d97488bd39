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
