package com.ralvilix.digital.tru

import com.ralvilix.core.presentation.MenuItemBadgeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

internal object MenuItemBadgeManagerDefinition : (Scope, DefinitionParameters) -> MenuItemBadgeManager {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MenuItemBadgeManager {
        // RootActivity passes the saved (basket, wishlist) counts in this order; whoever resolves
        // the single first without parameters (OrderRepository, OrderConfirmationFragment)
        // starts both counts at 0.
        val (basketCount: Number, wishlistCount: Number) =
            if (parameters.size() >= 2) parameters else parametersOf(0, 0)
        // toInt truncates, so 3.7 becomes 3.
        return MenuItemBadgeManager(basketCount.toInt(), wishlistCount.toInt())
    }
}
