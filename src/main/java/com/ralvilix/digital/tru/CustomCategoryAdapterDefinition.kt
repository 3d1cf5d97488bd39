/*
 * Koin definition lambda that builds a CustomCategoryAdapter from the CategoryBinder click
 * listener in the first parameter. It reads nothing from the scope, so callers must pass that
 * listener.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.home.components.CategoryBinder
import com.ralvilix.core.presentation.home.components.CustomCategoryAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val CustomCategoryAdapterDefinition = { _: Scope, parameters: DefinitionParameters ->
    CustomCategoryAdapter(parameters.component1<ItemClickListener<CategoryBinder>>())
}
