/*
 * Koin definition function that creates a ProductDetailsMapper for the AppBrand found in the
 * scope. An AppBrand must be registered before this definition is resolved.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.product.model.ProductDetailsMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductDetailsMapperFactory : Function2<Scope, DefinitionParameters, ProductDetailsMapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductDetailsMapper {
        val brand: AppBrand = scope.get()
        return ProductDetailsMapper(brand)
    }
}
