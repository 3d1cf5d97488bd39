/*
 * Supplies a DeliveryTypeMapper from its no-argument constructor; OrderRepositoryDefinition asks
 * the scope for this type, so one must be registered.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.model.DeliveryTypeMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeliveryTypeMapperDefinition: (
    Scope,
    DefinitionParameters
) -> DeliveryTypeMapper
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        DeliveryTypeMapper =
        DeliveryTypeMapper(

        )

}
