package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.MenuItemBadgeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MenuItemBadgeManagerDefinition : (Scope, DefinitionParameters) -> MenuItemBadgeManager {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MenuItemBadgeManager {
        // Callers must pass two Number parameters in this order; a missing one or a non-Number
        // throws.
        val (actionId: Number, itemId: Number) = parameters
        // toInt truncates, so 3.7 becomes 3.
        return MenuItemBadgeManager(actionId.toInt(), itemId.toInt())
    }
}
