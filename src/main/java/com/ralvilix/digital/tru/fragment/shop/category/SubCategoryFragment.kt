/*
 * Lists the sub-categories of the category received as a navigation argument and opens a product
 * listing when one is tapped. onCreate pushes that category and its sub-categories into the
 * activity-shared CategoryViewModel before any view exists. onViewCreated then sets up the list
 * and observes the view model's subCategories, submitting each emission. A tap logs analytics and
 * navigates with the tapped category's name and id, plus a full sub-category list for "View all"
 * entries.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.shop.components.CategoryView
import com.ralvilix.core.presentation.shop.viewmodel.CategoryViewModel
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.tru.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SubCategoryFragment : FragmentWithAppBar(R.layout.fragment_sub_category) {

    private val args by navArgs<SubCategoryFragmentArgs>()
    private val categoryViewModel by sharedViewModel<CategoryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument has no sub-categories, no update call is made.
        args.category.subCategories?.let { subCategories ->
            categoryViewModel.updateSubCategories(subCategories)
        }
        // onCreate runs once per fragment instance, so returning from the back stack does not push
        // these values again.
        categoryViewModel.updateSelectedCategory(args.category)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(args.category.categoryName)
        initViews()
        subscribeData()
    }

    private fun initViews() {
        // Built before subscribeData so the layout manager and margins exist before the first list
        // is submitted.
        requireView().findViewById<CategoryView>(R.id.subCategoryView).build(
            callback = this::onChildCategorySelected,
            block = {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(MarginItemDecoration())
            }
        )
    }

    private fun subscribeData() {
        categoryViewModel.subCategories.observe(viewLifecycleOwner) { onResponse ->
            requireView().findViewById<CategoryView>(R.id.subCategoryView)
                .submitList(onResponse)
        }
    }

    private fun onChildCategorySelected(category: Category) {
        categoryViewModel.logSubCategoryAnalytics(category)

        // Matching ignores case: "VIEW ALL Shoes" takes this branch, while "Shoes" yields null.
        val viewAllSubcategories = if (category.categoryName.startsWith("View all", true)) {
            categoryViewModel.getViewAllSubcategories(category.categoryId)
        } else {
            null
        }

        val directions = SubCategoryFragmentDirections.actionProductListingFragment(
            title = category.categoryName,
            categoryId = category.categoryId,
            subCategories = viewAllSubcategories?.toTypedArray()
        )
        findNavController().navigate(directions)
    }
}
