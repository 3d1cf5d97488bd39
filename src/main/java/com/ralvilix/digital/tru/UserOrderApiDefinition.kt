/*
 * Supplies UserOrderApi as a service object that the scope's NetworkRequestFactory creates from
 * the interface class.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.profile.orders.UserOrderApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UserOrderApiDefinition: (
    Scope,
    DefinitionParameters
) -> UserOrderApi
{
    // A new service object is created on every call, so reuse depends on how this definition is
    // registered.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        UserOrderApi = scope.get<NetworkRequestFactory>().createApiService(UserOrderApi::class.java)
}
