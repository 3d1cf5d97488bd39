/*
 * Builds a CheckoutCardsAdapter from a card click listener that the requester passes in, rather
 * than from anything in the scope.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.presentation.order.adapters.CheckoutCardsAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckoutCardsAdapterDefinition:  (
    Scope,
    DefinitionParameters,
)
-> CheckoutCardsAdapter
{
    // The listener must be the first injection parameter, because component1 reads it by position
    // and casts it to ItemClickListener<Card>.
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        CheckoutCardsAdapter(
            parameters.component1<ItemClickListener<Card>>()
        )

}
