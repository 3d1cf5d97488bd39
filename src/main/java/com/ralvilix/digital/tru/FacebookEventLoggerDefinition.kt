/*
 * Creates the FacebookEventLogger from the Android application of the resolving scope and ignores
 * any definition parameters; without an Android context given to Koin, this resolution fails.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.utils.logger.FacebookEventLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FacebookEventLoggerDefinition : (Scope, DefinitionParameters) -> FacebookEventLogger {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): FacebookEventLogger {
        return FacebookEventLogger(scope.androidApplication())
    }
}
