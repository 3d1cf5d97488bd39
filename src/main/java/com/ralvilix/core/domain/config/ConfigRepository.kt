/*
 * Declares the single read of the app configuration, wrapped in Result.
 */
package com.ralvilix.core.domain.config

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.config.model.Configuration

interface ConfigRepository {
    suspend fun getAppConfig(): Result<Configuration>
}
