/*
 * Supplies the AppBrand by reading brandName from the Environment resolved in Koin, so the brand
 * follows whichever Environment is registered.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.Environment
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppBrandDefinition : (Scope, DefinitionParameters) -> AppBrand {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppBrand {
        return scope.get<Environment>().brandName
    }
}
