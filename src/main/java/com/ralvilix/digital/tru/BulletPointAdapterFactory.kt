/*
 * Koin definition function that returns a new BulletPointAdapter on every call. It reads nothing
 * from the scope or from the definition parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.product.details.adapters.BulletPointAdapter
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BulletPointAdapterFactory : Function2<Scope, DefinitionParameters, BulletPointAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BulletPointAdapter {
        return BulletPointAdapter()
    }
}
