/*
 * Koin definition function that returns a new BadgeListAdapter on every call. It uses neither the
 * scope nor the definition parameters, so it has no dependencies.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.adapters.BadgeListAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BadgeListAdapterFactory : Function2<Scope, DefinitionParameters, BadgeListAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BadgeListAdapter {
        return BadgeListAdapter()
    }
}
