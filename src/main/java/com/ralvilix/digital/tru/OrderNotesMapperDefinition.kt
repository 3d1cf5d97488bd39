/*
 * Supplies an OrderNotesMapper from its no-argument constructor, ignoring both the scope and the
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.store.model.OrderNotesMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderNotesMapperDefinition: (
    Scope,
    DefinitionParameters
) -> OrderNotesMapper
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        OrderNotesMapper =
        OrderNotesMapper(

        )

}
