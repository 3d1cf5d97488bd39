/*
 * Base fragment that is both a presenter and a presentation handler, with injected analytics
 * loggers. Its flags are false by default, so when it is passed as a handler, the calling
 * presenter handles every state itself. On resume it logs a screen event under a name that
 * subclasses can change.
 */
package com.ralvilix.core.base

import androidx.fragment.app.Fragment
import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.StatePresenter
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.orhanobut.logger.Logger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

abstract class BaseFragment(layout: Int) : Fragment(layout), StatePresenter,
    StatePresentationHandler {
    val appAnalyticsLogger: AppAnalyticsLogger by inject {
        parametersOf(this)
    }


    protected val orderEventLogger: OrderAnalyticsLogger by inject {
        parametersOf(this)
    }

    override fun present(
        appState: AppState,
        handler: StatePresentationHandler?
    ) {
        super.present(appState, handler)
    }

    /**
     * Only logs by default. Subclasses override it to show a real indicator.
     */
    open override fun showProgress() {
        Logger.d("Show Progress -> ${this.javaClass}")

    }

    override fun hideProgress() {
        Logger.d("Hide Progress -> ${this.javaClass}")
    }

    /**
     * Subclasses override these flags to take progress or errors away from a parent presenter.
     */
    override val willHandleProgress: Boolean
        get() = false

    override val willHandleError: Boolean
        get() = false

    override fun showEmptyData() {}

    override fun showError(error: UiError?) {}

    override fun showNoNetwork(message: String) {}

    protected fun getCurrentNestedChild(): Fragment? {
        // Looks two levels of primary navigation fragments deep and yields null if either level is
        // missing.
        return childFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment
    }


    override fun onResume() {
        super.onResume()
        // Skips logging while the fragment has no host activity.
        if (activity != null) {
            val nameForAnalytics = getNameForAnalytics()
            // A subclass returns null to opt out of screen logging. The same name is passed as
            // both arguments.
            if (nameForAnalytics != null)
                appAnalyticsLogger.logScreenEvent(nameForAnalytics, nameForAnalytics)
        }
    }

    open fun getNameForAnalytics(): String? {
        return this.javaClass.simpleName
    }
}
