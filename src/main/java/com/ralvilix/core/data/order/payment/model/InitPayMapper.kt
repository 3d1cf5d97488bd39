package com.ralvilix.core.data.order.payment.model

import com.ralvilix.core.data.ModelMapper

/**
 * The payment is initiated only when the server says so in its success flag.
 */
class InitPayMapper : ModelMapper<InitPayResponse, Boolean> {
    override fun map(responseModel: InitPayResponse): Boolean = responseModel.success
}
