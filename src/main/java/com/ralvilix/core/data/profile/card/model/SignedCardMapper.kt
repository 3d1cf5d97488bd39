package com.ralvilix.core.data.profile.card.model

import com.ralvilix.core.data.ModelMapper

/**
 * The signed data goes to the payment gateway exactly as the server signed it, so the reply is
 * passed on unchanged.
 */
class SignedCardMapper : ModelMapper<SignedCardResponse, SignedCardResponse> {
    override fun map(responseModel: SignedCardResponse): SignedCardResponse = responseModel
}
