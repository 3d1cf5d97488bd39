/*
 * Koin definition function that returns a new RefinementsViewModel with no dependencies, ignoring
 * the scope and the parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RefinementsViewModelFactory : Function2<Scope, DefinitionParameters, RefinementsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefinementsViewModel {
        return RefinementsViewModel()
    }
}
