/*
 * Builds an OrderListAdapter from an order click listener that the requester supplies, rather than
 * from anything in the scope.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.fragment.account.order.OrderListAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderListAdapterDefinition:  (
    Scope,
    DefinitionParameters,
)
-> OrderListAdapter
{
    // The listener must be the first injection parameter, because component1 reads it by position
    // and casts it to ItemClickListener<Order>.
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        OrderListAdapter(
            parameters.component1<ItemClickListener<Order>>()
        )

}
