/*
 * Koin definition function that returns a new RecommendedForAdapter on every call. It reads
 * nothing from the scope or from the definition parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.tru.fragment.shop.product.RecommendedForAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RecommendedForAdapterFactory : Function2<Scope, DefinitionParameters, RecommendedForAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecommendedForAdapter {
        return RecommendedForAdapter()
    }
}
