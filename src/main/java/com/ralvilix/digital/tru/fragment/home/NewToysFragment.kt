/*
 * Lists new-arrival products in a paged product list and sends taps, wishlist changes and progress
 * events on to the matching handlers. On view creation it sets a term filter on the refinements
 * view model and then starts a search tied to the view lifecycle. That search shows the loading
 * state and feeds each paging update from the products view model into the list. Tapped products
 * open a product page only when the host fragment is MainFragment.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.components.ProductListView
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import com.ralvilix.core.utils.activity.getNavHostChildFragment
import com.ralvilix.core.utils.extension.TAG
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.MainFragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class NewToysFragment : BaseFragment(R.layout.fragment_new_toys), ProductListView.Action {
    private val productsViewModel by viewModel<ProductsViewModel>()
    private val refinementsViewModel by viewModel<RefinementsViewModel>()
    private val wishlistViewModel by viewModel<WishlistViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ProductListView>(R.id.rvNewToys).build(
            this,
            ::onProductSelected,
        )

        // This runs before the launch below, so searchProducts reads this filter when it calls
        // getCustomFilter.
        refinementsViewModel.setCustomSearchFilter("NewArrival", FilterType.Term)


        viewLifecycleOwner.lifecycleScope.launch {
            // The search runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                searchProducts()
            }
        }
    }

    private fun onProductSelected(product: Product) {
        (requireActivity() as AppCompatActivity).getNavHostChildFragment()?.let { navHost ->
            if (navHost is MainFragment)
                // With any other host fragment, or none, a tap does nothing.
                navHost.openPDP(product = product)
        }
    }

     /**
      * Suspends while the paging flow is collected; collectLatest drops work on an older page set
      * once a newer one arrives.
      */
     suspend fun searchProducts() {
        requireView().findViewById<ProductListView>(R.id.rvNewToys).startLoading()

        productsViewModel.getProducts(
            refinementsViewModel.getCustomFilter(),
            refinementsViewModel.getSortOrder(),
        ).collectLatest { productsPagingData ->
            requireView().findViewById<ProductListView>(R.id.rvNewToys).submitList(productsPagingData, "title")
        }

    }


    override fun hideProgress() {
        try {
            // requireView throws if the view is gone, so a late call is caught, logged and
            // reported to Crashlytics.
            requireView().findViewById<ProductListView>(R.id.rvNewToys)?.stopLoading()
        } catch (e: Exception) {
            Logger.t(TAG).d("%s", e.localizedMessage)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun addToWishlist(product: Product) {
        wishlistViewModel.addToWishlist(product)
    }

    override fun removeFromWishlist(product: Product) {
        wishlistViewModel.removeFromWishlist(product)
    }
}
