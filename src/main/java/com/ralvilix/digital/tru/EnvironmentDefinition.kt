/*
 * Provides the Environment as a new AppEnvironment, ignoring both the scope and any definition
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.Environment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EnvironmentDefinition : (Scope, DefinitionParameters) -> Environment {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Environment {
        return AppEnvironment()
    }
}
