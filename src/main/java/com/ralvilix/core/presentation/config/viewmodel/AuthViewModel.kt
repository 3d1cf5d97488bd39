/*
 * Exposes authentication actions to the UI. Each action launches a repository call in
 * viewModelScope and reports progress and the resulting app state through AppStateManager. Results
 * reach observers through three LiveData: sessionType holds the session after sign-in or guest
 * creation, createdSessionType signals that a guest-session request finished or is pushed by
 * emitSession, and guestCheckout reports the checkout email login.
 */
package com.ralvilix.core.presentation.config.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.auth.AuthRepositoryImpl
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.auth.model.SessionDetails
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.orhanobut.logger.Logger

import kotlinx.coroutines.launch

class AuthViewModel(private val authRepository: AuthRepository,
                    private val appAnalyticsLogger: AppAnalyticsLogger) : BaseViewModel() {

    /**
     * Backing field for createdSessionType. It is written by the non-forced guest path and by
     * emitSession, and it is set to null when the repository answers false.
     */
    private val _didCreateSession = MutableLiveData<SessionType>()
    val createdSessionType: LiveData<SessionType> = _didCreateSession

    private val _session = MutableLiveData<SessionType>()
    val sessionType: LiveData<SessionType> = _session

    private val _guestCheckout = MutableLiveData<Boolean>()
    val guestCheckout: LiveData<Boolean> = _guestCheckout

    fun createGuestSession() {
        // After a forced logout, the guest request is fired without reading its result.
        // sessionType becomes GUEST right away, before the launched call completes, and the flag
        // is cleared so the next call takes the normal path. createdSessionType is not touched
        // here.
        if (AuthRepositoryImpl.forceLogout) {
            viewModelScope.launch {
                AppStateManager.handleState(AppState.PROGRESS)
                Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
                val result = authRepository.createGuestSession(SessionType.GUEST)
                AppStateManager.handleState(result.appState)
            }
            _session.value = SessionType.GUEST
            AuthRepositoryImpl.forceLogout = false
        } else {
            viewModelScope.launch {
                AppStateManager.handleState(AppState.PROGRESS)
                Logger.d("ResponseType type -> ${Boolean::class.javaObjectType}")
                val result = authRepository.createGuestSession(SessionType.GUEST)
                // Only a Success carries data. Any other result leaves data null, so the run block
                // below is skipped and no LiveData changes.
                val data = if (result is Result.Success<*>) result.data else null
                AppStateManager.handleState(result.appState)
                (data as Boolean?)?.run {
                    // A true result maps to USER if the repository already holds a logged-in user,
                    // and otherwise to GUEST, which also updates sessionType. A false result sets
                    // createdSessionType to null.
                    _didCreateSession.value = if (this) {
                        if (authRepository.isLoggedIn()) {
                            appAnalyticsLogger.loginEvent(SessionType.USER)
                            SessionType.USER
                        } else {
                            _session.value = SessionType.GUEST
                            appAnalyticsLogger.loginEvent(SessionType.GUEST)
                            SessionType.GUEST
                        }
                    } else null
                }
            }
        }
    }

    fun registerSocialSession(socialLoginDetails: SocialLogin) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SessionDetails::class.java}")
            val result = authRepository.registerSocialUserSession(socialLoginDetails)
            val data = if (result is Result.Success<*>) result.data else null
            AppStateManager.handleState(result.appState)
            (data as SessionDetails?)?.run {
                // The label is needed because inside run the receiver is the SessionDetails.
                this@AuthViewModel._session.value = this.sessionType
                appAnalyticsLogger.loginEvent(this.sessionType)
            }
        }
    }

    /**
     * Pushes a session type to createdSessionType without any repository call.
     */
    fun emitSession(sessionType: SessionType) {
        _didCreateSession.value = sessionType
    }

    fun signInUser(userName: String, password: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SessionDetails::class.java}")
            val result = authRepository.createUserSession(SessionType.USER, userName, password)
            val data = if (result is Result.Success<*>) result.data else null
            AppStateManager.handleState(result.appState)
            (data as SessionDetails?)?.run {
                _session.value = this.sessionType
                // The login event is logged only if the repository reports a logged-in user after
                // the session is stored.
                if (authRepository.isLoggedIn())
                    appAnalyticsLogger.loginEvent(SessionType.USER)
            }
        }
    }

    fun signInSocialUser(socialLogin: SocialLogin, userName: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SessionDetails::class.java}")
            val result = authRepository.createSocialSession(socialLogin.sessionType, userName, socialLogin.externalIdentifier)
            val data = if (result is Result.Success<*>) result.data else null
            AppStateManager.handleState(result.appState)
            (data as SessionDetails?)?.run {
                _session.value = this.sessionType
                if (authRepository.isLoggedIn())
                    // The event uses the provider type from the request rather than the type in
                    // the returned details.
                    appAnalyticsLogger.loginEvent(socialLogin.sessionType)
            }
        }
    }

    fun guestLoginForCheckout(email: String) {
        viewModelScope.launch {
            authRepository.guestLogin(email)
                .run {
                    // Both a Success with data and the bodiless success count as a successful
                    // checkout login. Every other result posts false.
                    if (this is Result.Success<*> || this == Result.SuccessWithNoResponse) {
                        _guestCheckout.value = true
                    } else {
                        _guestCheckout.value = false
                    }
                }
        }
    }


    fun signOutUser() {
        viewModelScope.launch {
            // A null answer does nothing. True starts a fresh guest session, and the "guest" login
            // status is logged for both true and false.
            authRepository.logoutUserSession()?.run {
                if (this) {
                    createGuestSession()
                }
                appAnalyticsLogger.loginStatus("guest")
            }
        }
    }

    fun isLoggedIn() = authRepository.isLoggedIn()

}
