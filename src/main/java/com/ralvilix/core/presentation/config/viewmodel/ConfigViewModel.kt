/*
 * Loads the app configuration and exposes it as LiveData, reporting progress and the result's app
 * state through AppStateManager.
 */
package com.ralvilix.core.presentation.config.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.config.ConfigRepository
import com.ralvilix.core.domain.config.model.Configuration
import com.orhanobut.logger.Logger

class ConfigViewModel(private val configRepository: ConfigRepository) : BaseViewModel() {
    /**
     * The liveData builder runs this block when the LiveData gains an active observer. A
     * non-success result emits nothing, so observers only ever receive a loaded Configuration.
     */
    val configuration: LiveData<Configuration> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${Configuration::class.java}")
        val result = configRepository.getAppConfig()
        val data = if (result is Result.Success<*>) result.data else null
        AppStateManager.handleState(result.appState)
        (data as Configuration?)?.run {
            emit(this)
        }
    }
}
