/*
 * Loads a user's loyalty details, transactions and OTP verification from the repository and
 * exposes each result through LiveData. Each load, except OTP generation, sets the global app
 * state to PROGRESS, then passes on the result's own state, and only Success data reaches
 * observers.
 */
package com.ralvilix.core.presentation.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.account.loyalty.LoyaltyRepository
import com.ralvilix.core.domain.account.loyalty.model.Loyalty
import com.ralvilix.core.domain.account.loyalty.model.Transactions
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

class LoyaltyViewModel(
    private val loyaltyRepository: LoyaltyRepository
) : BaseViewModel() {

    private val _loyalty: MutableLiveData<Loyalty> = MutableLiveData<Loyalty>()
    val loyalty: LiveData<Loyalty> get() = _loyalty
    fun getLoyalty() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Loyalty::class.java}")
            val result = loyaltyRepository.getUserDetails()
            val callResult = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            // On a failed call this posts null, so observers of loyalty must handle null.
            _loyalty.value = callResult
        }
    }

    /**
     * The liveData builder starts the request when the first active observer attaches, so no
     * explicit call is needed.
     */
    val transactions: LiveData<List<Transactions>> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${List::class.java}")
        val result = loyaltyRepository.getUserTransactions()
        val callResult = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)
        // On failure nothing is emitted and observers keep whatever they had.
        callResult?.let { emit(it) }
    }


    private val _otpVerified = MutableLiveData<Boolean>()
    val otpVerified: LiveData<Boolean> get() = _otpVerified
    /**
     * Fire-and-forget: no progress state is set and the repository result is discarded.
     */
    fun generateOTP(){
        viewModelScope.launch (){
            launch (){
                loyaltyRepository.generateOTP()
            }
        }
    }

    fun verifyOTP(otp: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = loyaltyRepository.verifyOTP(otp)
            val callResult = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            // Failure leaves the previous value in place, so observers see no change.
            callResult?.let { _otpVerified.value = it }

        }
    }
}
