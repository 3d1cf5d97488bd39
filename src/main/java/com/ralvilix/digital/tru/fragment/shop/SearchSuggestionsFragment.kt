/*
 * Lists search suggestions inside ShopFragment's nested NavHostFragment and opens a product
 * listing when one is chosen. The SearchViewModel is scoped to ShopFragment, so suggestions and
 * the current query are shared with anything else using that scope. Picking a category opens a
 * listing filtered by its id. Picking a term uses the text as both title and search term.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.presentation.shop.viewmodel.SearchViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.utilities.openPLP
import kotlinx.android.synthetic.main.fragment_search_suggestions.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SearchSuggestionsFragment : BaseFragment(R.layout.fragment_search_suggestions) {

    /**
     * Requires the parent to be a NavHostFragment hosted by ShopFragment, or the casts throw.
     * Being lazy, it is resolved on first use after attachment.
     */
    private val shopFragment: ShopFragment by lazy {
        (parentFragment as NavHostFragment).requireParentFragment() as ShopFragment
    }
    private val searchViewModel: SearchViewModel by sharedViewModel(from = { shopFragment })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        shopFragment.enableBackButton(true, R.drawable.ic_back_black)
        searchSuggestionsView.build(
            {
                shopFragment.findNavController().openPLP(
                    title = it.categoryName,
                    categoryId = it.categoryId
                )
            },
            {
                shopFragment.findNavController().openPLP(
                    title = it,
                    searchTerm = it
                )
            })
        searchViewModel.searchSuggestions.observe(viewLifecycleOwner, Observer {
            // The query is read when each list arrives, so the view gets the query that goes with
            // those suggestions.
            searchSuggestionsView.showSuggestions(searchViewModel.getCurrentQuery(), it)
        })
    }

    override fun onDestroy() {
        // Leaving this screen clears ShopFragment's query, which is done before the fragment
        // finishes destroying.
        shopFragment.clearQuery()
        super.onDestroy()
    }
}
