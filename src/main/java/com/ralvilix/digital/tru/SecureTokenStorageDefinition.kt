/*
 * Creates SecureTokenStorage from the Android application of the resolving scope and ignores
 * definition parameters; a missing Android context in Koin makes this resolution fail.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.SecureTokenStorage
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SecureTokenStorageDefinition : (Scope, DefinitionParameters) -> SecureTokenStorage {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SecureTokenStorage {
        val application = scope.androidApplication()
        return SecureTokenStorage(application)
    }
}
