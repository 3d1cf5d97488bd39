/*
 * Base activity that presents app states through StatePresenter's default logic and sets up an
 * injected analytics logger. On create it sets the analytics locale, and the toolbar up button
 * behaves like back.
 */
package com.ralvilix.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.StatePresenter
import com.ralvilix.digital.core.util.LocaleHelper
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val TAG = "BaseActivity"

abstract class BaseActivity : AppCompatActivity(), StatePresenter {
    /**
     * The logger is resolved lazily with this activity as its parameter.
     */
    val appAnalyticsLogger: AppAnalyticsLogger by inject {
        parametersOf(this)
    }

    override fun present(
        appState: AppState,
        handler: StatePresentationHandler?
    ) {
        super.present(appState, handler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any non-null language from LocaleHelper sets the same fixed locale value.
        if (LocaleHelper.getLanguage(this) != null) {
            appAnalyticsLogger.setlocale("en_AE")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // True tells the framework the up navigation was handled.
        return true
    }
}
