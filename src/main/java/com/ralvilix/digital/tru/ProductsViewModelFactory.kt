/*
 * Koin definition function that creates a ProductsViewModel from the ProductRepository and
 * ProductAnalyticsLogger in the scope. These are the types that ProductRepositoryFactory and
 * ProductAnalyticsLoggerFactory return, so both must be resolvable whenever this one is used.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.core.domain.product.analytics.ProductAnalyticsLogger
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductsViewModelFactory : Function2<Scope, DefinitionParameters, ProductsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductsViewModel {
        val productRepository: ProductRepository = scope.get()
        val productAnalyticsLogger: ProductAnalyticsLogger = scope.get()
        return ProductsViewModel(productRepository, productAnalyticsLogger)
    }
}
