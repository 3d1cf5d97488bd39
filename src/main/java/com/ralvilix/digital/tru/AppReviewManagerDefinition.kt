/*
 * Binds the AppReviewManager interface to AppReviewManagerImpl, built from the Android application
 * of the resolving scope.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.review.AppReviewManagerImpl
import com.ralvilix.digital.core.util.review.AppReviewManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppReviewManagerDefinition : (Scope, DefinitionParameters) -> AppReviewManager {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppReviewManager {
        // androidApplication() needs an Android context given to Koin at start; without one, this
        // resolution fails.
        return AppReviewManagerImpl(scope.androidApplication())
    }
}
