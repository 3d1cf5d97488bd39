package com.ralvilix.core.data.loyalty.model

import com.ralvilix.core.data.ModelMapper

class OTPMapper : ModelMapper<OTPResponse, Boolean> {
    /**
     * The OTP counts as verified only when the server reports the status "success", in any case;
     * a missing status means it was not.
     */
    override fun map(responseModel: OTPResponse): Boolean =
        responseModel.status.equals("success", ignoreCase = true)
}
