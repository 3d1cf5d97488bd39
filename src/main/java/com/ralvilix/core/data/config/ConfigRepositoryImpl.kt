/*
 * Fetches the app configuration for the running version over ConfigApi. It hands the raw map to
 * ConfigMapper, which merges it with a bundled asset. If the call throws, it passes null to
 * ConfigMapper instead. While the flag below stays true, both the fetched path and the failed path
 * end as Result.Success.
 */
package com.ralvilix.core.data.config

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.config.model.ConfigMapper
import com.ralvilix.core.domain.config.ConfigRepository
import com.ralvilix.core.domain.config.model.Configuration

internal class ConfigRepositoryImpl(
    private val configApi: ConfigApi,
    private val configMapper: ConfigMapper,
    private val configUrl: String,
    private val appVersionName: String,
): ConfigRepository {
    override suspend fun getAppConfig(): Result<Configuration> {
        // A failed request counts as an empty response, so the bundled config is still used
        val emptyResponseOnError = true
        val response = try {
            // Dots in the version name become underscores, so version 2.4.1 requests configUrl
            // followed by "2_4_1.json".
            val url = configUrl+appVersionName.replace(".", "_")+".json"
            Result.Success(configApi.getConfig(url))
        } catch (e: Throwable) {
            // Any Throwable is caught here, CancellationException included, and becomes
            // SuccessWithNoResponse while the flag is true.
            if (emptyResponseOnError) Result.SuccessWithNoResponse else NetworkRequestFactory.handleException(e)
        }
        return when(response){
            is Result.Success -> {
                val configuration = configMapper.map(response.data)
               Result.Success(configuration)
            }
            Result.SuccessWithNoResponse -> {
                // Mapping null makes the configuration rest only on the bundled asset.
                val configuration = configMapper.map(null)
                Result.Success(configuration)
            }
            else -> {
                Result.Error(ApiError("20","Something went wrong"))
            }
        }
    }
}
