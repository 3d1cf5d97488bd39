/*
 * Koin definition function that returns a new ExpandableDetailAdapter on every call. It ignores
 * both the scope and any definition parameters it is given.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.details.adapters.ExpandableDetailAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ExpandableDetailAdapterFactory : Function2<Scope, DefinitionParameters, ExpandableDetailAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ExpandableDetailAdapter {
        return ExpandableDetailAdapter()
    }
}
