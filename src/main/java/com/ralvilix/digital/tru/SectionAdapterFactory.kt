/*
 * Koin definition function that returns a new SectionAdapter on every call, ignoring the scope and
 * the parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.details.adapters.SectionAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SectionAdapterFactory : Function2<Scope, DefinitionParameters, SectionAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SectionAdapter {
        return SectionAdapter()
    }
}
