package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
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
import java.net.URI

/**
 * Where the brand's config files live on the API host (the path of the base URL is replaced); the
 * repository appends the app version, so TRU 1.2.3 reads "<host>/config/tru/android/1_2_3.json".
 */
internal const val CONFIG_PATH = "/config/%s/android/"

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
            configUrl = URI(get<Environment>().baseUrl)
                .resolve(CONFIG_PATH.format(get<AppBrand>().name.lowercase()))
                .toString(),
            appVersionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        )
    }
    viewModel {
        ConfigViewModel(get())
    }
}
