/*
 * Koin definition function that creates a ProductListMapper for the AppBrand in the scope. Without
 * a registered AppBrand, scope.get fails when this is resolved.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.product.model.ProductListMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductListMapperFactory : Function2<Scope, DefinitionParameters, ProductListMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductListMapper {
        val brand: AppBrand = scope.get()
        return ProductListMapper(brand)
    }
}
