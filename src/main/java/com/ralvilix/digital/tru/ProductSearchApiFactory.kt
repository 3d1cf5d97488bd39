/*
 * Koin definition function that asks the scope's NetworkRequestFactory to create a
 * ProductSearchApi service from the interface's Java class. That is the type
 * ProductRepositoryFactory reads back from the scope.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.product.ProductSearchApi
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductSearchApiFactory : Function2<Scope, DefinitionParameters, ProductSearchApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductSearchApi {
        return scope.get<NetworkRequestFactory>().createApiService(ProductSearchApi::class.java)
    }
}
