/*
 * Sets up process-wide services in onCreate, before any screen runs. It does this in a fixed
 * order: console logging and crash reporting first, then Facebook app events, then the Koin
 * dependency container with the app's feature modules.
 */
package com.ralvilix.digital.tru

import android.app.Application
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class TRUApp : Application() {
    override fun onCreate() {
        super.onCreate()

        startLogging()
        initFacebookSDK()

        // Binds this Application as the Android context for the modules. Koin's global context can
        // only be started once per process, which Application.onCreate provides.
        startKoin {
            androidContext(this@TRUApp)
            modules(
                listOf(
                    coreModule,
                    configModule,
                    authModule,
                    wishlistModule,
                    searchModule,
                    categoryModule,
                    homeModule,
                    brandModule,
                    accountModule,
                    orderModule,
                    productModule,
                    storeModule,
                    loyaltyModule,
                    socialModule,
                    contentModule
                )
            )
        }
    }

    private fun startLogging() {
        // Pretty output with no thread info and no stack method lines, tagged "TRU_LOG".
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag("TRU_LOG")
            .build()

        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Logging is switched off in every build.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
        // Crash report collection is switched on at every start, separately from the Logger
        // adapter above.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initFacebookSDK() {
        // Reports app activation to the Facebook SDK for this Application.
        AppEventsLogger.activateApp(this);
    }

}
