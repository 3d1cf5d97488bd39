package com.ralvilix.digital.tru

import com.ralvilix.core.data.Environment
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.config.ConfigApi
import com.ralvilix.core.data.config.ConfigRepositoryImpl
import com.ralvilix.core.data.config.model.ConfigMapper
import com.ralvilix.core.domain.config.ConfigRepository
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Where the app's config files live under the API base URL; the repository appends the app
 * version, so version 1.2.3 reads "<baseUrl>config/android/1_2_3.json".
 */
internal const val CONFIG_PATH = "config/android/"

/**
 * The remote app config, merged over the shipped assets/config_secondary.json by ConfigMapper.
 */
internal val configModule = module {
    single<ConfigApi> {
        get<NetworkRequestFactory>().createApiService(ConfigApi::class.java)
    }
    // The mapper reads the shipped config from the assets on every call.
    factory {
        ConfigMapper(androidContext().assets, get())
    }
    single<ConfigRepository> {
        val context = androidContext()
        ConfigRepositoryImpl(
            get(),
            get(),
            configUrl = get<Environment>().baseUrl + CONFIG_PATH,
            appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
    }
    viewModel {
        ConfigViewModel(get())
    }
}
