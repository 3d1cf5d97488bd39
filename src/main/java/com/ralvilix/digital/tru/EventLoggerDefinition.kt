/*
 * Assembles the combined EventLogger from the Firebase and Facebook event loggers, each resolved
 * from the same Koin scope, so both of their definitions must be registered.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.utils.logger.EventLogger
import com.ralvilix.core.utils.logger.FacebookEventLogger
import com.ralvilix.core.utils.logger.FirebaseEventLogger
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventLoggerDefinition : (Scope, DefinitionParameters) -> EventLogger {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventLogger {
        val firebase = scope.get<FirebaseEventLogger>()
        val facebook = scope.get<FacebookEventLogger>()
        return EventLogger(firebase, facebook)
    }
}
