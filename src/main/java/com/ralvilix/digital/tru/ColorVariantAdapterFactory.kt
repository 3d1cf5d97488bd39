/*
 * Koin definition function that creates a ColorVariantAdapter from the first definition parameter.
 * Whoever resolves it must supply that value through parametersOf; the scope is never consulted.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.details.adapters.ColorVariantAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ColorVariantAdapterFactory : Function2<Scope, DefinitionParameters, ColorVariantAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ColorVariantAdapter {
        // first parameter is the item click listener
        return ColorVariantAdapter(parameters.component1())
    }
}
