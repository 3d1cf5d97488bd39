/*
 * Koin definition returning a new LoyaltyMapper each time it runs; parameters are ignored.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.loyalty.model.LoyaltyMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val LoyaltyMapperDefinition: Scope.(DefinitionParameters) -> LoyaltyMapper =
    { LoyaltyMapper() }
