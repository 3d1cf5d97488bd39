/*
 * Dialog listing the checkable values of one filter. Each tapped value is forwarded to a
 * RefinementsViewModel held by the ProductListingFragment that is the parent manager's primary
 * navigation fragment. When the dialog is cancelled, it publishes a fragment result under
 * REQUEST_KEY. The result's SHOULD_APPLY flag is true only after the show-products button was
 * pressed.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.shop.product.refinement.adapters.CheckableFilterAdapter
import com.ralvilix.core.presentation.shop.product.refinement.components.CheckableFilterView
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.google.android.material.button.MaterialButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class CheckableFilterFragment : CustomDialogFragment(), ItemClickListener<Filter.Item> {
  // Shared with the product listing screen hosting this dialog
  private val refinementsViewModel by sharedViewModel<RefinementsViewModel>(
    from = { parentFragmentManager.primaryNavigationFragment as ProductListingFragment }
  )

  private val args by navArgs<CheckableFilterFragmentArgs>()
  /**
   * Created lazily with this fragment as the click listener and the filter items copied into a
   * List.
   */
  private val filterAdapter by inject<CheckableFilterAdapter> {
    parametersOf(this, args.filterItems.toList())
  }

  /**
   * Stays false for any cancel that does not come from the show-products button.
   */
  private var applyChanges: Boolean = false

  override val isExpanded: Boolean
    get() = true

  override val drawableResource: Int
    get() = R.drawable.ic_back

  override val title: String?
    get() = args.title

  override val layoutResId: Int
    get() = R.layout.dialog_facet_value

  override fun initView() {
    contentView.findViewById<CheckableFilterView>(R.id.rvFilterValues).adapter = filterAdapter
    contentView.findViewById<MaterialButton>(R.id.btnShowProducts)
      .setOnClickListener {
        // The flag is set before cancel() so that an onCancel that follows reports true.
        applyChanges = true
        cancel()
      }
  }

  override fun onCancel(dialog: DialogInterface) {
    // The result is posted on every cancel path, so the listener always receives a SHOULD_APPLY
    // value.
    setFragmentResult(
      REQUEST_KEY,
      bundleOf(SHOULD_APPLY to applyChanges)
    )
    super.onCancel(dialog)
  }

  override fun onItemSelected(item: Filter.Item) {
    // The dialog title is passed together with the item on every selection.
    refinementsViewModel.updateSelectedFilter(item, args.title)
  }

  /**
   * The result listener must use these same key strings to read the outcome.
   */
  companion object {
    const val REQUEST_KEY = "checkable_filter_request"
    const val SHOULD_APPLY = "shouldApply"
  }
}
