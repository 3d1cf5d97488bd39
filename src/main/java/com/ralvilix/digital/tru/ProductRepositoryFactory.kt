/*
 * Koin definition function that builds a ProductRepositoryImpl from the product search API and the
 * list and details mappers in the scope. It exposes the result only as the ProductRepository
 * interface. Resolving it first resolves those three dependencies.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.product.ProductRepositoryImpl
import com.ralvilix.core.data.product.ProductSearchApi
import com.ralvilix.core.data.product.model.ProductDetailsMapper
import com.ralvilix.core.data.product.model.ProductListMapper
import com.ralvilix.core.domain.product.ProductRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductRepositoryFactory : Function2<Scope, DefinitionParameters, ProductRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductRepository {
        val productSearchApi: ProductSearchApi = scope.get()
        val productListMapper: ProductListMapper = scope.get()
        val productDetailsMapper: ProductDetailsMapper = scope.get()

        // Returning the interface type means consumers such as ProductsViewModelFactory ask only
        // for ProductRepository and never name the Impl class.
        return ProductRepositoryImpl(
            productSearchApi,
            productListMapper,
            productDetailsMapper,
        )
    }
}
