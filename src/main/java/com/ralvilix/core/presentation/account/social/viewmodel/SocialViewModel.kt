/*
 * Wraps the repository's social-login user lookup as LiveData for the UI. It reports progress
 * first, then the state carried by the result, through AppStateManager.
 */
package com.ralvilix.core.presentation.account.social.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.account.social.SocialRepository
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.orhanobut.logger.Logger

class SocialViewModel(private val socialRepository: SocialRepository) : BaseViewModel() {

    fun getUser(socialLogin: SocialLogin): LiveData<String?> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${String::class.java}")
        val result = socialRepository.getUser(socialLogin)
        // Only a Success yields data. Any other result emits null, so observers get exactly one
        // value after the state update.
        val data = if (result is Result.Success) result.data as String? else null
        AppStateManager.handleState(result.appState)
        emit(data)
    }

}
