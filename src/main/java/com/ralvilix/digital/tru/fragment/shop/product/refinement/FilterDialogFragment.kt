/*
 * Builds a full-screen filter dialog from the refinements view model's filters, inflating one
 * expandable row per filter and adding only rows whose filter has items. Term and terms-bucket
 * filters get a multi-select checkable list, and other types get a single-select view. Each
 * selection updates the view model and then calls getProductList, which records that something
 * changed and posts a fragment result. Cancelling the dialog posts the result again with that
 * flag, and the show-products button label follows the view model's item count through a live data
 * observer.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.product.refinement.adapters.CheckableFilterAdapter
import com.ralvilix.core.presentation.shop.product.refinement.components.CheckableFilterView
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CustomFullScreenDialogFragment
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class FilterDialogFragment : CustomFullScreenDialogFragment() {

    /**
     * Set only by getProductList and read in onCancel, so the cancel result tells the listing
     * whether any selection was made while the dialog was open.
     */
    private var applyChanges: Boolean = false
    
    override val isExpanded: Boolean = true
    override val drawableResource: Int = R.drawable.ic_close
    override val title: String get() = this.resources.getString(R.string.title_filter)
    override val layoutResId: Int = R.layout.dialog_plp_filter

    private val productsViewModel: ProductsViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })
    // Shared with the listing screen that is the primary navigation fragment of the parent manager
    private val refinementsViewModel: RefinementsViewModel by sharedViewModel(from = { parentFragmentManager.primaryNavigationFragment as ProductListingFragment })
    /**
     * The parameters lambda passes this fragment to Koin when the adapter is created.
     */
    private val mAdapter: FilterListAdapter by inject { parametersOf(this) }

    override fun initView() {
        val btn = contentView.findViewById<MaterialButton>(
            R.id.btnShowProducts
        )

        // getQuantityString picks the plural form from itemCount and also substitutes it as the
        // format argument, so an itemCount of 1 selects the singular wording.
        btn.text = String.format(
            resources.getQuantityString(
                R.plurals.show_products,
                refinementsViewModel.itemCount,
                refinementsViewModel.itemCount
            )
        )

        val filters = refinementsViewModel.getFilters()
        // Term and TermsBucket filters inflate the facet layout with a checkable list, and every
        // other type inflates the single-select layout, so each row has the view ids its branch
        // looks up below.
        filters.forEach { filter ->

            val view: View = LayoutInflater.from(context).inflate(
                if (filter.type == FilterType.TermsBucket || filter.type == FilterType.Term) R.layout.list_item_facet
                else R.layout.list_item_single_select_filter, null
            )

            val parms = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )

            // The margins are raw pixel values, 20 above and 20 below, with no density conversion.
            parms.setMargins(0, 20, 0, 20)
            view.layoutParams = parms


            view.findViewById<TextView>(R.id.tvFilterName).apply {
                this.text = filter.name
                // Tapping the name flips its selected state and toggles this row's expandable
                // layout, so the two stay in step.
                setOnClickListener {
                    it.isSelected = !it.isSelected
                    view.findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
                }
            }

            if (filter.type == FilterType.TermsBucket || filter.type == FilterType.Term) {
                val singleCheckFilterView = view.findViewById<CheckableFilterView>(R.id.childFilterView)

                singleCheckFilterView.checkableFilterAdapter = CheckableFilterAdapter(object : ItemClickListener<Filter.Item> {
                    override fun onItemSelected(item: Filter.Item) {
                        // After the chosen item is stored under this filter's name, getProductList
                        // runs so the listing receives a reload result.
                        refinementsViewModel.updateSelectedFilter(item, filter.name).apply { getProductList() }
                    }
                }, filter.items.toMutableList())

                singleCheckFilterView.adapter = singleCheckFilterView.checkableFilterAdapter

                // Restores the values already selected for this filter, so reopening the dialog
                // shows earlier choices.
                singleCheckFilterView.setSelectionValues(refinementsViewModel.getSelectedFilters(filter.name))


            } else {
                val singleFilterView = view.findViewById<SingleCheckFilterView>(
                    R.id.singleFilterView
                )
                // The callback receives the filter name and the chosen item, which are stored as
                // the single selection for that filter.
                singleFilterView.setSelectionValues(refinementsViewModel.getSingleSelectedFilter(filter.name), filter) { name, item ->
                    refinementsViewModel.updateSingleSelectedFilter(item, name).apply { getProductList()}
                }
            }

            // Rows for filters with null or empty items are still inflated and wired but are not
            // added, so they never appear.
            if (!filter.items.isNullOrEmpty())
                contentView.findViewById<LinearLayout>(R.id.rvExpandingFilters)
                    .addView(view)

        }

        // Tapping the button only cancels the dialog, and onCancel then sends the result.
        contentView.findViewById<MaterialButton>(R.id.btnShowProducts).setOnClickListener {
            cancel()
        }

        // Bound to the view lifecycle; the emitted value is ignored and the label is rebuilt from
        // itemCount.
        refinementsViewModel.productCountUpdatedSingleLiveData.observe(viewLifecycleOwner, { _ ->
            contentView.findViewById<MaterialButton>(
                R.id.btnShowProducts
            ).also {
                it.text = String.format(
                    resources.getQuantityString(
                        R.plurals.show_products,
                        refinementsViewModel.itemCount,
                        refinementsViewModel.itemCount
                    )
                )
            }
        })
    }

    fun getProductList(){
        applyChanges = true
        // Besides the true flag under RESULT_FILTER_KEY, the bundle also holds a string entry
        // stored under the request key.
        setFragmentResult(REQUEST_FILTER_KEY, bundleOf(RESULT_FILTER_KEY to true).also {
            it.putString(REQUEST_FILTER_KEY, RESULT_FILTER_KEY)
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        // Sends applyChanges before the superclass handles the cancel, so the result is false when
        // nothing was selected.
        setFragmentResult(REQUEST_FILTER_KEY, bundleOf(RESULT_FILTER_KEY to applyChanges))
        super.onCancel(dialog)
    }

    companion object {
        const val REQUEST_FILTER_KEY = "filter_request"
        const val RESULT_FILTER_KEY = "filter_result"
    }
}
