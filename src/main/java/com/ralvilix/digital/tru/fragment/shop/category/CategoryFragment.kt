/*
 * Shows the root shop categories from a shared CategoryViewModel and sends a tapped category
 * either to a product listing or to the sub-category screen. Each emission of the categories
 * LiveData is mapped to CustomCategory items, with a null image URL replaced by an empty string
 * and null sub-categories by an empty list, and then bound to the CustomCategoryView. Navigation
 * runs through the ShopFragment's nav controller, not this fragment's own.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.presentation.home.components.CustomCategoryView
import com.ralvilix.core.presentation.shop.viewmodel.CategoryViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.home.model.CustomCategory
import com.ralvilix.digital.tru.fragment.shop.ShopFragment
import com.ralvilix.digital.tru.fragment.shop.ShopFragmentDirections
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.openPLP
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CategoryFragment :
    BaseFragment(R.layout.fragment_category) {

    /**
     * Koin's sharedViewModel scopes the instance to the activity, so SubCategoryFragment works on
     * the same CategoryViewModel.
     */
    private val categoryViewModel by sharedViewModel<CategoryViewModel>()
    /**
     * Resolved lazily because the parent chain exists only once attached. This assumes the
     * fragment is a tab of ShopTabsContainerFragment, in a NavHostFragment hosted by ShopFragment;
     * any other host throws ClassCastException.
     */
    private val shopFragment by lazy { (requireParentFragment().parentFragment as NavHostFragment).requireParentFragment() as ShopFragment }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // At the root level the parent's back button is hidden; this is also the first access to
        // shopFragment, so a wrong host fails here.
        shopFragment.enableBackButton(false)
        initCategoryView()
    }

    private fun initCategoryView() {
        // Tied to the view lifecycle, so a recreated view re-binds, and each emission rebinds the
        // whole list.
        categoryViewModel.categories.observe(viewLifecycleOwner) { categories ->
            val customCategories = categories.map { category ->
                CustomCategory(
                    name = category.categoryName,
                    url = category.categoryImageUrl ?: "",
                    id = category.categoryId,
                    subCategories = category.subCategories ?: emptyList()
                )
            }
            requireView().findViewById<CustomCategoryView>(R.id.categoryView)
                .bindCategories(customCategories, this::onCategorySelected)
        }
    }

    private fun onCategorySelected(rootCategory: Category) {
        categoryViewModel.logCategoryForAnalytics(rootCategory)

        // A null or empty list marks a leaf: for example, subCategories = emptyList() opens the
        // product listing directly.
        if (rootCategory.subCategories.isNullOrEmpty()) {
            shopFragment.findNavController().openPLP(
                title = rootCategory.categoryName,
                categoryId = rootCategory.categoryId
            )
        } else {
            // The category itself travels as the navigation argument that SubCategoryFragment
            // later reads.
            val directions =
                ShopFragmentDirections.actionShopTosubCategory(rootCategory)
            shopFragment.findNavController().navigateSafe(directions)
        }
    }
}
