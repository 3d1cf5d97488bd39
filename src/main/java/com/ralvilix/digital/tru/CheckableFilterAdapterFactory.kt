package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.refinement.adapters.CheckableFilterAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CheckableFilterAdapterFactory : Function2<Scope, DefinitionParameters, CheckableFilterAdapter> {
    /**
     * Both parameters are read by position, so resolving without them fails before the adapter is
     * built.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckableFilterAdapter {
        // first parameter is the item click listener, second the list of filter items
        return CheckableFilterAdapter(parameters.component1(), parameters.component2())
    }
}
