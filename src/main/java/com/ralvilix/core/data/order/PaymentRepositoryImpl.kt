/*
 * Implements the payment repository by calling PaymentApi and turning each reply into a Result.
 * Every method follows the same path: make one API call, keep the reply only when isSuccess is
 * true, pass its responseData through one of the injected mappers, and return Success. When
 * responseData is null it returns SuccessWithNoResponse, and when isSuccess is false it returns
 * Error built from the reply's error and messages. Any Throwable raised along the way is logged
 * and converted by NetworkRequestFactory.handleException. All fields are read-only vals, so the
 * methods share no mutable state.
 */
package com.ralvilix.core.data.order

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.payment.PaymentApi
import com.ralvilix.core.data.order.payment.model.InitPayMapper
import com.ralvilix.core.data.order.payment.model.InitPayRequest
import com.ralvilix.core.data.order.payment.model.PayCardRequestBody
import com.ralvilix.core.data.order.payment.model.PayTypeMapper
import com.ralvilix.core.data.profile.card.model.SignedCardMapper
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.order.payment.PaymentRepository
import com.orhanobut.logger.Logger

/**
 * OrderMapper, held as mapper, is shared by submitCODOrder, submitLoyaltyOrder and
 * getConfirmedOrderDetails. Each of the other three mappers serves exactly one method.
 */
class PaymentRepositoryImpl(
    private val paymentApi: PaymentApi,
    private val mapper: OrderMapper,
    private val initPayMapper: InitPayMapper,
    private val signedCardMapper: SignedCardMapper,
    private val payTypeMapper: PayTypeMapper
):PaymentRepository {
   /**
    * Each PaymentType becomes a string through toString(), and the list keeps its order. For
    * example, two types become a two-element string list. An empty list is sent as it is, with no
    * check. initPayMapper turns the response data into the Boolean result.
    */
   override  suspend fun initPayMethod(paymentTypes: List<PaymentType>): Result<Boolean> {
        return try {
            val response = paymentApi.initPayment(InitPayRequest(paymentTypes.map { it.toString() }))
            // run returns the response itself when isSuccess is true, and null otherwise. So the
            // null branch is the failure case, and the else branch works on the successful
            // response bound as result.
            when (val result = response.run { 
                if (isSuccess) this else null
            }) {
                // The error code falls back to "DEFAULT_ERROR". The message is taken from the
                // first entry of messages, then the error code, then "Error string". If messages
                // is present but empty, the error code is used in its place.
                null -> Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
                else -> if (result.responseData != null) {
                    val initPayResponse = initPayMapper.map(result.responseData)
                    Result.Success(initPayResponse)
                } else {
                    // The declared type is Result<Boolean>, but a successful reply with no data
                    // gives SuccessWithNoResponse instead of a Boolean. Callers must handle this
                    // case separately.
                    Result.SuccessWithNoResponse
                }
            }
        } catch (e: Throwable) {
            // The exception is logged first, and then handleException decides which Result the
            // caller receives.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
    /**
     * This method takes no arguments, so the request carries no order data from this method. A
     * successful reply is mapped into an Order by the shared OrderMapper.
     */
    override suspend fun submitCODOrder(): Result<Order> {
        return try {
            val apiResponse = paymentApi.submitCODOrder()
            when (val response = apiResponse.run { if (isSuccess) this else null }) {
                null -> Result.Error(
                    ApiError(
                        apiResponse.error ?: "DEFAULT_ERROR",
                        apiResponse.messages?.firstOrNull() ?: apiResponse.error ?: "Error string"
                    )
                )
                else -> if (response.responseData != null) {
                    val orderResponse = mapper.map(response.responseData)
                    Result.Success(
                        orderResponse
                    )
                } else Result.SuccessWithNoResponse
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * This method has the same shape as submitCODOrder but calls submitOrderWithLoyalty. The local
     * named initPayResponse holds an Order here, not a pay-init value.
     */
    override suspend fun submitLoyaltyOrder(): Result<Order> {
      return try {
          val response = paymentApi.submitOrderWithLoyalty()
          when (val result = response.run {
              if (isSuccess) this else null
          }) {
              null -> Result.Error(
                  ApiError(
                      response.error ?: "DEFAULT_ERROR",
                      response.messages?.firstOrNull() ?: response.error ?: "Error string"
                  )
              )
              else -> if (result.responseData != null) {
                  val initPayResponse = mapper.map(result.responseData)
                  Result.Success(initPayResponse)
              } else {
                  Result.SuccessWithNoResponse
              }
          }
      } catch (e: Throwable) {
          Logger.e(e, " <- Exception")
          NetworkRequestFactory.handleException(e)
      }
    }

    /**
     * The card's nameOnCard and saveCard are copied into the request unchanged, and only the id
     * decides how newCard and savedCardId are set. signedCardMapper maps the reply data into a
     * SignedCardResponse.
     */
    override suspend fun getSignedCardData(card: Card): Result<SignedCardResponse> {
        return try {
            // A blank card id, including one that is only whitespace, marks a card not yet stored.
            // That card is sent with newCard=true and savedCardId="". For example, id "  " is sent
            // as newCard=true, savedCardId="", while id "c1" is sent as newCard=false,
            // savedCardId="c1".
            val requestBody = PayCardRequestBody(
                cardHolderName = card.nameOnCard,
                newCard = card.id.isBlank(),
                saveCard = card.saveCard,
                savedCardId = if (card.id.isBlank()) "" else card.id
            )
            val response = paymentApi.getSignedCardData(requestBody)
            when (val result = response.run {
                if (isSuccess) this else null
            }) {
                null -> Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
                else -> if (result.responseData != null) {
                    val initPayResponse = signedCardMapper.map(result.responseData)
                    Result.Success(initPayResponse)
                } else {
                    Result.SuccessWithNoResponse
                }
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * orderId is passed to the API without any validation, so an empty or blank id is sent as it
     * is. A successful reply is mapped with the same OrderMapper used by the submit methods.
     */
    override suspend fun getConfirmedOrderDetails(orderId: String): Result<Order> {
        return try {
            val apiResponse = paymentApi.getConfirmedOrderDetails(orderId)
            when (val response = apiResponse.run { if (isSuccess) this else null }) {
                null -> Result.Error(
                    ApiError(
                        apiResponse.error ?: "DEFAULT_ERROR",
                        apiResponse.messages?.firstOrNull() ?: apiResponse.error ?: "Error string"
                    )
                )
                else -> if (response.responseData != null) {
                    val orderResponse = mapper.map(response.responseData)
                    Result.Success(orderResponse)
                } else Result.SuccessWithNoResponse
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * payTypeMapper turns the reply data into a list of PaymentType values. initPayMethod takes a
     * list of the same type and sends each value back through toString().
     */
    override suspend fun getPayMethods(): Result<List<PaymentType>> {
        return try {
            val response = paymentApi.getPaymentMethods()
            when (val result = response.run {
                if (isSuccess) this else null
            }) {
                null -> Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
                else -> if (result.responseData != null) {
                    // The local name initPayResponse is reused here, but it holds the mapped list
                    // of payment types.
                    val initPayResponse = payTypeMapper.map(result.responseData)
                    Result.Success(initPayResponse)
                } else {
                    Result.SuccessWithNoResponse
                }
            }

        } catch (e: Throwable) {
            // The catch behaves like the one in every other method: it logs first, then lets
            // handleException produce the Result.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
