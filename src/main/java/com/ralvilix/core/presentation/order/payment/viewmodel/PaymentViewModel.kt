/*
 * Drives the payment screen by launching coroutines that call PaymentRepository and publish the
 * results through LiveData. Every public method follows the same sequence: report
 * AppState.PROGRESS to AppStateManager, await the repository call, report the result's appState,
 * and only on Result.Success write the data into one backing MutableLiveData. Three methods write
 * to _order, so whichever finishes last sets the value observers see. A failed call posts no data
 * and leaves earlier values in place; only the app state changes.
 */
package com.ralvilix.core.presentation.order.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.SaveCardRequest
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.order.payment.PaymentRepository
import com.ralvilix.core.presentation.account.viewmodel.mapRequestParams
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class PaymentViewModel(private val paymentRepository: PaymentRepository) : BaseViewModel() {

    /**
     * Written by submitCOD, submitLoyaltyOrder and getConfirmedOrder.
     */
    private val _order = MutableLiveData<Order>()
    val order: LiveData<Order> = _order

    /**
     * Holds the Boolean from initPayMethod and stays unset until that call succeeds.
     */
    private val _isPayInitialized = MutableLiveData<Boolean>()
    val isPayInitialized: LiveData<Boolean> = _isPayInitialized

    /**
     * Built by getSignedCardData from the gateway response and the selected card.
     */
    private val _signedCardData = MutableLiveData<SaveCardRequest>()
    val signedCardData: LiveData<SaveCardRequest> = _signedCardData

    private val _paymentTypes = MutableLiveData<List<PaymentType>>()
    val paymentTypes: LiveData<List<PaymentType>> = _paymentTypes

    fun initPayMethod(paymentTypes: List<PaymentType>) {

        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = paymentRepository.initPayMethod(paymentTypes)
            // Any non-success result becomes null, so the let block below is skipped. The appState
            // is still reported first, whether or not the call succeeded.
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            data?.let {
                Logger.d("paymentLog initPayMethod  _isPayInitialized data set")
                // Assigning value directly requires the main thread. viewModelScope runs on the
                // main dispatcher, so no postValue is needed.
                _isPayInitialized.value = it
            }
        }
    }

    fun submitCOD() {
        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val result = paymentRepository.submitCODOrder()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            data?.let {
                _order.value = it
            }
        }
    }

    fun submitLoyaltyOrder() {
        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val result = paymentRepository.submitLoyaltyOrder()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            data?.let {
                _order.value = it
            }
        }
    }

    fun getSignedCardData(card: Card) {
        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SignedCardResponse::class.java}")
            val result = paymentRepository.getSignedCardData(card)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            // A missing paymentGatewayUrl becomes an empty string. The request params come from
            // mapRequestParams, which gets response.signedData and the same card that was sent to
            // the repository.
            data?.let { response ->
                _signedCardData.value = SaveCardRequest(
                    response.paymentGatewayUrl ?: "",
                    mapRequestParams(response.signedData, card)
                )
            }
        }
    }

    /**
     * The id goes to the repository unchanged, and the returned order replaces any order already
     * posted by a submit call.
     */
    fun getConfirmedOrder(id: String) {
        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val result = paymentRepository.getConfirmedOrderDetails(id)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            data?.let {
                _order.value = it
            }
        }
    }

    fun getPayTypes() {
        viewModelScope.launch {

            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}")
            val result = paymentRepository.getPayMethods()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            // Only null is skipped, so a successful empty list is still posted, which clears any
            // earlier types.
            data?.let {
                _paymentTypes.value = it
            }
        }
    }
}
