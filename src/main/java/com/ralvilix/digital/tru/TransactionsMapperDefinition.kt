/*
 * Koin definition returning a new TransactionsMapper each time it runs, ignoring scope and
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.loyalty.model.TransactionsMapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val TransactionsMapperDefinition: Scope.(DefinitionParameters) -> TransactionsMapper =
    { TransactionsMapper() }
