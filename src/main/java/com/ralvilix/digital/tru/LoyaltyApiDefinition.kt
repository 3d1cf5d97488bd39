/*
 * Supplies a Koin definition that builds LoyaltyApi through the scope's NetworkRequestFactory and
 * ignores any caller parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.loyalty.LoyaltyApi

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val LoyaltyApiDefinition: Scope.(DefinitionParameters) -> LoyaltyApi =
    { get<NetworkRequestFactory>().createApiService(LoyaltyApi::class.java) }
