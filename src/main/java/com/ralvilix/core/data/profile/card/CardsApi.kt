/*
 * Declares the Retrofit endpoints for a user's saved cards: listing them, requesting signed data
 * for a cardholder name, and deleting one by id. Each is a suspend function returning a
 * MozComResponseEntity envelope, which CardRepositoryImpl then unwraps.
 */
package com.ralvilix.core.data.profile.card

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.profile.card.model.CardRequestBody
import com.ralvilix.core.data.profile.card.model.CardResponse
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CardsApi {

    @GET("users/cards")
    suspend fun getSavedCards(): MozComResponseEntity<List<CardResponse>>

    @POST("users/card/signed-data")
    suspend fun signCardData(@Body body: CardRequestBody): MozComResponseEntity<SignedCardResponse>

    @DELETE("users/cards/{cardId}")
    suspend fun deleteSavedCard(@Path("cardId") cardId: String): MozComResponseEntity<String>

}
