/*
 * Shows a non-expanded sort dialog whose options come from the RefinementsViewModel it shares with
 * the product listing screen. Picking an option that is not already selected updates that shared
 * model and posts a true flag under REQUEST_KEY/RESULT_KEY so the listing can reapply its
 * refinements. Any pick closes the dialog.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.shop.product.refinement.components.SortOptionsView
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class SortDialogFragment : CustomDialogFragment() {

    override val isExpanded = false

    override val drawableResource: Int = R.drawable.ic_close

    override val layoutResId: Int = R.layout.dialog_plp_sort

    /**
     * The model is scoped to the parent manager's primary navigation fragment, so that fragment
     * must be a ProductListingFragment or the cast throws.
     */
    private val refinementsViewModel: RefinementsViewModel by sharedViewModel(
        from = { parentFragmentManager.primaryNavigationFragment as ProductListingFragment }
    )

    override val title: String get() = resources.getString(R.string.sort)

    override fun initView() {
        contentView.findViewById<SortOptionsView>(R.id.sortOptionsView).build(::onOptionSelected)
        subscribeData(contentView)
    }

    private fun subscribeData(view: View) {
        view.findViewById<SortOptionsView>(R.id.sortOptionsView)
            .submitList(refinementsViewModel.getSortList())
    }

    /**
     * Tapping the option that is already selected sends no result and only dismisses, so the
     * listing is not reloaded for an unchanged sort.
     */
    private fun onOptionSelected(sortOption: Sort) {
        // update view model and notify the listing screen
        if (!sortOption.isSelected) {
            refinementsViewModel.updateSelectedSort(sortOption)
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
        }
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "sort_request"
        const val RESULT_KEY = "applyChanges"
    }
}
