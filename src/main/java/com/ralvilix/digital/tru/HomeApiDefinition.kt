/*
 * Koin definition that takes the shared NetworkRequestFactory from the scope and uses it to create
 * the HomeApi service. Parameters are ignored.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.home.HomeApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val HomeApiDefinition = { scope: Scope, _: DefinitionParameters ->
    scope.get<NetworkRequestFactory>().createApiService(HomeApi::class.java)
}
