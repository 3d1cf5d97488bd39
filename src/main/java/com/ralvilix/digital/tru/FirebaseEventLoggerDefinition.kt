/*
 * Creates the FirebaseEventLogger from the Android application and the Firebase Analytics instance
 * obtained through the Firebase KTX accessor.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.utils.logger.FirebaseEventLogger
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FirebaseEventLoggerDefinition : (Scope, DefinitionParameters) -> FirebaseEventLogger {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FirebaseEventLogger {
        val context = scope.androidApplication()
        // Firebase.analytics is a process-wide instance, so every logger built here shares the
        // same analytics object.
        val analytics = Firebase.analytics

        return FirebaseEventLogger(context, analytics)
    }
}
