/*
 * Shows a product list built from navigation arguments and reloads it when the filter or sort
 * dialogs report back. onViewCreated seeds the refinements view model with brand, search term and
 * category, except on gift finder entry, and then initViews wires up the list, the buttons, the
 * dialog result listeners and the result observer before running the first search. Each search
 * cancels the previous one and streams results from the products view model into the list. Each
 * posted result is fed back into the refinements and sets the state of the sort and filter
 * buttons.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.shop.product.components.ProductListView
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import com.ralvilix.core.utils.defaultCoroutineScope
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonFilter
import com.ralvilix.digital.tru.component.ButtonSort
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProductListingFragment :
    FragmentWithAppBar(R.layout.fragment_product_listing),
    ProductListView.Action {

    private val refinementsViewModel by viewModel<RefinementsViewModel>()
    /**
     * Products and refinements both belong to this fragment alone, so a second listing opened
     * from this one keeps its own search parameters.
     */
    private val productsViewModel by viewModel<ProductsViewModel>()
    private val wishlistViewModel by viewModel<WishlistViewModel>()
    /**
     * Starts from the navigation argument and is cleared once the first results arrive, so later
     * sort or filter searches use the regular search parameters instead of age and price.
     */
    var isFromGiftFinder = false
    override val willHandleProgress: Boolean = true
    private var customProgress = true
    /**
     * Holds the running search so that the next search can cancel it, leaving one collection
     * feeding the list.
     */
    private var searchJob: Job? = null
    override fun showProgress() {
    }

    /**
     * Progress is handled here rather than by the base class: showProgress does nothing and
     * hideProgress only stops the list's loading state.
     */
    override fun hideProgress() {
        requireView().findViewById<ProductListView>(R.id.productListView)
            ?.stopLoading()
    }

    private val args: ProductListingFragmentArgs by navArgs()
    private var title = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFromGiftFinder = args.isFromGiftFinder
        // Gift finder entries skip seeding brand, term and category because their first search
        // uses getGiftFinderParams.
        if (!isFromGiftFinder) {
            refinementsViewModel.updateDefaultArguments(
                args.brandId,
                args.searchTerm,
                args.categoryId
            )
        }
        // Runs after seeding, so the first searchProducts call inside initViews reads the seeded
        // parameters.
        initViews()
    }

    private fun initViews() {
        enableBackButton(true)
        setAppBarTitle(args.title)
        title = args.title
        // The list gets this fragment as its wishlist action handler, onProductSelected for taps,
        // and a builder that starts visible-item logging.
        requireView().findViewById<ProductListView>(R.id.productListView)
            ?.build(this@ProductListingFragment, ::onProductSelected, optionalBuilder = {
                handleVisibleItem(it)
            })
        searchProducts()
        requireView().findViewById<ButtonFilter>(R.id.btnFilter).apply {
            setOnClickListener(object : SingleClick() {
                override fun singleClick(v: View) {
                    val direction =
                        ProductListingFragmentDirections.actionProductListingFragmentToFilterDialog()
                    findNavController().navigateSafe(direction)
                }
            })
        }
        requireView().findViewById<ButtonSort>(R.id.btnSort)
            .apply {
                setOnClickListener(object : SingleClick() {
                    override fun singleClick(v: View) {
                        // The sort list is filled by updateRefinements from a loaded result, so
                        // the dialog stays closed until a result has arrived.
                        if (refinementsViewModel.getSortList().isNotEmpty()) {
                            val direction =
                                ProductListingFragmentDirections.actionProductListingFragmentToSortDialogFragment()
                            findNavController().navigate(direction)
                        }
                    }
                })
            }

        // A new search and a sort log happen only when the dialog sets applyChanges; any other
        // result is ignored.
        setFragmentResultListener("sort_request") { requestKey: String, bundle ->
            if (requestKey == "sort_request" && bundle.getBoolean("applyChanges")) {
                searchProducts()
                productsViewModel.logSortProduct(refinementsViewModel.getSelectedSort())
            }
        }
        setFragmentResultListener("filter_request") { requestKey: String, bundle ->
            if (requestKey == "filter_request") {
                // A positive result searches again and logs the filter, while a negative one
                // resets the checkable filters and discards the dialog's selections.
                if (bundle.getBoolean("filter_result")) {
                    searchProducts(true)
                } else {
                    refinementsViewModel.resetCheckableFilters()
                }
            }
        }

        productsViewModel.searchResult.observe(viewLifecycleOwner, object : Observer<ProductSearchResult?> {
            override fun onChanged(value: ProductSearchResult?) {
                // The view model only ever posts a loaded result.
                val result = value ?: return
                refinementsViewModel.updateRefinements(result)
                requireView().findViewById<ButtonSort>(R.id.btnSort).apply {
                    setText(this@ProductListingFragment.resources.getText(R.string.sort))
                }
                requireView().findViewById<ButtonSort>(R.id.btnSort)
                    .setSortSelected(refinementsViewModel.getSortName() != null)
                requireView().findViewById<ButtonFilter>(R.id.btnFilter)
                    .setFilterSelected(result.filterList.firstOrNull { filter -> filter.items.any { it.isSelected } } != null)
                customProgress = false
            }
        })
    }

    // Logs every product item that becomes fully visible in the list
    private fun handleVisibleItem(view: ProductListView) {
        viewLifecycleOwner.lifecycleScope.launch(defaultCoroutineScope) {
            // distinctUntilChanged drops only consecutive repeats, so emissions A, A, B, A log A,
            // B, A.
            view.visibleProductItem?.debounce(0)?.distinctUntilChanged()?.collect {
                it?.let {
                    productsViewModel.logProductListing(
                        listOf(it),
                        it,
                        it.parentCategories.firstOrNull() ?: "NA"
                    )
                    Logger.d("viewed position RECEIVED= for product ID  : ${it.productId}")
                }
            }
        }
    }

    private fun searchProducts(isFromFilter: Boolean = false) {
        requireView().findViewById<ProductListView>(R.id.productListView)?.startLoading()
        customProgress = true
        // Cancelling first keeps an older, slower search from submitting its pages after a newer
        // one.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            val searchParams = refinementsViewModel.getSearchParams()
            if (isFromFilter) {
                productsViewModel.logProductFilter(searchParams)
            }
            // Gift finder parameters apply only while isFromGiftFinder is true and both age and
            // price are present. Otherwise the regular search parameters and the current sort
            // order are used.
            productsViewModel.getProducts(
                if (isFromGiftFinder && args.age != null && args.price != null) refinementsViewModel.getGiftFinderParams(
                    args.age!!,
                    args.price!!
                ) else refinementsViewModel.getSearchParams(),
                refinementsViewModel.getSortOrder()
            ).collectLatest {
                // Clearing the flag here makes every later search in this view use the regular
                // parameters.
                isFromGiftFinder = false
                requireView().findViewById<ProductListView>(R.id.productListView).submitList(it, title)
            }
        }
    }

    private fun onProductSelected(product: Product) {
        // Product details open only when the grandparent fragment is MainFragment, and otherwise a
        // tap does nothing.
        val parent = parentFragment?.parentFragment
        if (parent is MainFragment) {
            parent.openPDP(product)
        }
    }

    /**
     * Wishlist actions from the list view are passed directly to the wishlist view model.
     */
    override fun addToWishlist(product: Product) {
        wishlistViewModel.addToWishlist(product)
    }

    override fun removeFromWishlist(product: Product) {
        wishlistViewModel.removeFromWishlist(product)
    }
}
