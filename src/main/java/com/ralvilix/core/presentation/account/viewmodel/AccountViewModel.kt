/*
 * Backs the account screens: profile, addresses, saved cards, password change, sign-up,
 * communication preferences and reset links. Most actions launch a coroutine in viewModelScope,
 * report PROGRESS to AppStateManager, call a repository, forward the result's appState and then
 * publish the success payload through a private MutableLiveData and its read-only LiveData.
 * Address and card changes do not edit the cached lists; on success they fetch the list again.
 * Saving a card goes through getSignedCardData, which joins the signed payload with card fields
 * into a form-encoded string through the top-level mapRequestParams.
 */
package com.ralvilix.core.presentation.account.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.data.profile.model.CommunicationPreference
import com.ralvilix.core.domain.account.ProfileRepository
import com.ralvilix.core.domain.account.address.AddressRepository
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.card.CardRepository
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.SaveCardRequest
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.account.model.Profile
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * The LiveData fields are the only state. Every repository call returns a Result whose appState is
 * forwarded whether the call succeeded or not.
 */
class AccountViewModel(
    private val profileRepository: ProfileRepository,
    private val addressRepository: AddressRepository,
    private val cardRepository: CardRepository,
    private val appAnalyticsLogger: AppAnalyticsLogger
) : BaseViewModel() {

    /**
     * Written by getProfile (null on failure), by updateProfileDetails from the submitted values,
     * and by setProfile.
     */
    private val _profile = MutableLiveData<Profile>()
    val profile: LiveData<Profile> = _profile

    private val _addressList = MutableLiveData<List<Address>>()
    val addressList: LiveData<List<Address>> = _addressList


    /**
     * Only written when the call returns data, so a failed change produces no emission here, only
     * the app state.
     */
    private val _hasChangedPassword = MutableLiveData<Boolean>()
    val hasChangedPassword: LiveData<Boolean> = _hasChangedPassword

    /**
     * Unlike most fields here, this one also emits on failure, with false.
     */
    private val _isRegistered = MutableLiveData<Boolean>()
    val isRegistered: LiveData<Boolean> = _isRegistered

    private val _cardList = MutableLiveData<List<Card>>()
    val cardList: LiveData<List<Card>> = _cardList


    private val _saveCardRequest = MutableLiveData<SaveCardRequest>()
    val saveCardRequest: LiveData<SaveCardRequest> = _saveCardRequest


    private val _isPreferencesUpdated = MutableLiveData<Boolean>()
    val isPreferencesUpdated: LiveData<Boolean> = _isPreferencesUpdated

    /**
     * Carries a String rather than a Boolean: the e-mail on success, or "failed".
     */
    private val _isLinkSent = MutableLiveData<String>()
    val isLinkSent: LiveData<String> = _isLinkSent


    /**
     * Unlike the other loaders, this writes _profile even on failure, so observers receive null.
     * The user id is still passed through safeGet when the profile is null.
     */
    fun getProfile() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Profile::class.java}")
            val result = profileRepository.getProfileDetails()
            val profile = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            // Direct assignment is allowed because viewModelScope runs on the main dispatcher by
            // default.
            _profile.value = profile
            appAnalyticsLogger.setUserId(profile?.userId.safeGet())
        }
    }


    /**
     * The cached copy sets password to null, so the password that was submitted is not republished
     * to observers.
     */
    fun updateProfileDetails(profile: Profile) {

        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Profile::class.java}")
            val result = profileRepository.updateProfileDetails(profile)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            // Only on success is the cached profile rebuilt from the submitted values, not from
            // the response, loyalty details and user id included. The phone extension is always
            // an empty string, and mobileNumber becomes the number.
            if (data != null) _profile.postValue(
                Profile(
                    salutation = profile.salutation,
                    contactDetails = ContactDetails(
                        firstName = profile.contactDetails.firstName,
                        lastName = profile.contactDetails.lastName,
                        email = profile.contactDetails.email,
                        phone = Phone(extension = "", profile.contactDetails.mobileNumber)
                    ),
                    dob = profile.dob,
                    gender = profile.gender,
                    isLoyaltyLinked = profile.isLoyaltyLinked,
                    loyaltyPoints = profile.loyaltyPoints,
                    password = null,
                    enableEmail = profile.enableEmail,
                    enableSMS = profile.enableSMS,
                    userId = profile.userId
                )
            )
        }

    }

    /**
     * postValue delivers later on the main thread, so reading profile.value right after this may
     * still return the old profile.
     */
    fun setProfile(profile: Profile?) {
        _profile.postValue(profile)
    }

    /**
     * On failure the previous list is kept as is.
     */
    fun getAddressList() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}")
            val result = addressRepository.getAddressList()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            // The payload may hold null entries; they are dropped before publishing.
            if (data != null) _addressList.value = data.filterNotNull()
        }
    }

    /**
     * Replaces the whole list with one entry and makes no repository call: a cached list of three
     * addresses becomes a list of one.
     */
    fun updateLocalAddress(address: Address) {
        _addressList.value = listOf(address)
    }

    /**
     * On success getAddressList launches its own coroutine, which reports PROGRESS a second time
     * before the reload finishes.
     */
    fun addAddress(address: Address) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Address::class.java}")
            val result = addressRepository.addAddress(
                mapAddressRequestObject(address, isDefault = address.isDefault)
            )
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) getAddressList()
        }
    }

    /**
     * Keeps the address's own isDefault, so this call can also clear the default flag.
     */
    fun editAddress(address: Address) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Address::class.java}")
            val result = addressRepository.editAddress(
                mapAddressRequestObject(address, address.isDefault)
            )
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) getAddressList()
        }
    }

    /**
     * The address is mapped twice, first here with isDefault set to true and then in editAddress,
     * which keeps that true. Other addresses' flags are only updated through the reload that
     * follows.
     */
    fun makeAddressDefault(address: Address) {
        editAddress(
            mapAddressRequestObject(address, isDefault = true)
        )

    }

    fun setAddress(list: List<Address>) {
        _addressList.postValue(list)
    }

    /**
     * Rebuilds the address field by field. A null contactDetails still becomes a ContactDetails
     * whose fields are null and a Phone with a null extension and number, never a null reference.
     */
    private fun mapAddressRequestObject(address: Address, isDefault: Boolean): Address = with(address) {
        Address(
            id = id,
            contactDetails = ContactDetails(
                email = contactDetails?.email,
                lastName = contactDetails?.lastName,
                firstName = contactDetails?.firstName,
                phone = Phone(
                    extension = contactDetails?.phone?.extension,
                    number = contactDetails?.phone?.number
                )
            ),
            countryCode = countryCode,
            area = area,
            addressLine1 = addressLine1,
            addressLine2 = addressLine2,
            addressType = addressType,
            note = note,
            isDefault = isDefault
        )
    }

    /**
     * Reloads on any non-null success payload without checking its value.
     */
    fun deleteAddress(id: String) {

        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = addressRepository.deleteAddress(id)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) getAddressList()
        }

    }

    /**
     * Both strings are passed through unchanged; nothing here compares them.
     */
    fun changePassword(password1: String, password2: String) {

        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = profileRepository.changePassword(password1, password2)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) _hasChangedPassword.value = data
        }

    }


    /**
     * The sign-up method is logged to analytics after every attempt, including failed ones. A
     * failure or a null payload both publish false.
     */
    fun registerProfile(profile: Profile) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = profileRepository.registerProfileDetails(profile)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            _isRegistered.value = data ?: false
            appAnalyticsLogger.logSignUpMethod(SessionType.USER)
        }
    }

    fun getSavedCards() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${List::class.java}")
            val result = cardRepository.getSavedCards()
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) _cardList.value = data
        }
    }


    /**
     * Only nameOnCard is sent for signing; the other card fields are added locally by
     * mapRequestParams. A missing gateway URL becomes an empty string rather than blocking the
     * emission.
     */
    fun getSignedCardData(card: Card) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SignedCardResponse::class.java}")
            val result = cardRepository.signCardData(card.nameOnCard)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) _saveCardRequest.value = SaveCardRequest(
                requestUrl = data.paymentGatewayUrl ?: "",
                requestParams = mapRequestParams(data.signedData, card)
            )
        }
    }

    /**
     * The list reloads only when the returned id equals the requested one. Any other reply leaves
     * the cached cards unchanged with no emission.
     */
    fun deleteCard(cardId: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${String::class.java}")
            val result = cardRepository.deleteSavedCard(cardId)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null && cardId == data) getSavedCards()
        }
    }

    fun updateCommunicationPreferences(communicationPreference: CommunicationPreference) {

        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = profileRepository.updateCommunicationPreferences(communicationPreference)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            if (data != null) _isPreferencesUpdated.value = data
        }
    }

    /**
     * On failure data is null and nothing is emitted. "failed" appears only when the call succeeds
     * with false.
     */
    fun sendResetLink(email: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
            val result = profileRepository.sendResetLink(email)
            val data = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)

            // Emits the e-mail on success and the "failed" marker otherwise
            if (data != null) _isLinkSent.value = if (data) email else "failed"
        }
    }


}

/**
 * Builds a form-encoded query string. For signedData {a="x y"}, card type value T, number N and no
 * cvv, it yields "a=x+y&card_type=T&card_expiry_date=M-Y&card_number=N". Pairs follow the map's
 * iteration order.
 */
fun mapRequestParams(signedData: Map<String, String>?, card: Card): String {
    // Each signed pair ends with "&", so card_type can be appended directly. With null or empty
    // signedData the string starts at card_type.
    var requestParams = ""
    signedData?.let {
        for ((key, value) in it) {
            // Only values are URL-encoded; keys are inserted as they are.
            requestParams += "$key=" + URLEncoder.encode(value, "utf-8") + "&"
        }
    }

    // Month and year are joined with "-" and inserted without padding. The card type value and
    // card number are not encoded.
    requestParams += "card_type=${card.cardType.cardTypeValue}&card_expiry_date=" + URLEncoder.encode(
        "${card.expiryMonth}-${card.expiryYear}",
        "utf-8"
    ) + "&card_number=${card.cardNumber.orEmpty()}"

    // Appended only when cvv is non-null; an empty cvv still adds "&card_cvn=".
    card.cvv?.let {
        requestParams += "&card_cvn=$it"
    }

    return requestParams
}
