/*
 * Koin definition function that builds a BulletProductDetailsViewAdapter from an Int that the
 * caller supplies.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.tru.component.shop.product.BulletProductDetailsViewAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BulletProductDetailsViewAdapterFactory : Function2<Scope, DefinitionParameters, BulletProductDetailsViewAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BulletProductDetailsViewAdapter {
        // Destructuring reads component1. The caller must pass an Int first, for example
        // parametersOf(3), or resolution throws.
        val (bulletPoint: Int) = parameters
        return BulletProductDetailsViewAdapter(bulletPoint)
    }
}
