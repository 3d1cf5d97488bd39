/*
 * Koin definition lambda that builds a BestOffersAdapter, taking its Asset click listener from the
 * first parameter supplied when the adapter is requested.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.component.home.BestOffersAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val BestOffersAdapterDefinition = {_: Scope, parameters: DefinitionParameters ->
    BestOffersAdapter(parameters.component1<ItemClickListener<Asset>>())
}
