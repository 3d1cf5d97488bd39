/*
 * Shows a dialog where the user narrows a numeric range with a two-thumb slider and two text
 * fields that mirror it. The slider's bounds come from the navigation arguments. The starting
 * thumbs come from the selection saved in the shared refinements view model under the dialog
 * title, or else from the range's own selected bounds. Each drag by the user is written back to
 * the view model at once. Closing the dialog posts a fragment result that only says whether the
 * apply button was pressed.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.content.DialogInterface
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.product.model.Range
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.RangeSlider
import com.google.android.material.textfield.TextInputEditText
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.math.roundToInt

class RangeFilterFragment : CustomDialogFragment() {

    // Shares the refinements state owned by the product listing screen
    private val refinementsViewModel: RefinementsViewModel by sharedViewModel(from = {
        parentFragmentManager.primaryNavigationFragment as ProductListingFragment
    })

    private val args: RangeFilterFragmentArgs by navArgs()

    /**
     * Stays false unless the apply button is pressed, so the dialog result tells a plain dismiss
     * apart from an apply.
     */
    private var applyChanges: Boolean = false

    override val title: String
        get() = args.title

    override val isExpanded: Boolean
        get() = true

    override val drawableResource: Int
        get() = R.drawable.ic_back

    override val layoutResId: Int
        get() = R.layout.dialog_facet_price

    override fun initView() {
        // With a step of 1 the slider only accepts values that are valueFrom plus a whole number,
        // so the bounds and values below are all turned into whole numbers.
        contentView.findViewById<RangeSlider>(R.id.priceRange).stepSize = 1f
        // The title is the key under which the view model keeps this range's selection.
        updateRange(args.range, refinementsViewModel.getSelectedRange(title))
        contentView.findViewById<RangeSlider>(R.id.priceRange)
            .addOnChangeListener { slider, _, fromUser ->
                if (fromUser) {
                    // Only user drags are saved; the setValues call made during setup also reaches
                    // this listener, but with fromUser false, so it is not written back.
                    refinementsViewModel.updateRange(slider.values, title)
                    updateTextValues(slider.values)
                }
            }
    }

    /**
     * Takes the min and max of the values, so thumb order does not matter; an empty list shows 0.0
     * in both fields. Any user change enables the apply button.
     */
    private fun updateTextValues(values: List<Float>) {
        contentView.findViewById<TextInputEditText>(R.id.inputStart).setText(
            Formatter(requireContext()).getPrice(values.minOrNull()?.toDouble() ?: 0.0)
        )
        contentView.findViewById<TextInputEditText>(R.id.inputEnd).setText(
            Formatter(requireContext()).getPrice(values.maxOrNull()?.toDouble() ?: 0.0)
        )
        contentView.findViewById<MaterialButton>(R.id.btnApplyRange).isEnabled = true
    }

    private fun updateRange(range: Range, selectedRange: List<Float>?) {
        // The lower bound is truncated and the upper bound is rounded, for example 9.99 gives 9
        // and 120.4 gives 120.
        contentView.findViewById<RangeSlider>(R.id.priceRange).valueFrom =
            range.minPrice.toInt().toFloat()
        contentView.findViewById<RangeSlider>(R.id.priceRange).valueTo =
            range.maxPrice.roundToInt().toFloat()
        // The lower thumb takes the smallest saved value and the upper the largest. With no saved
        // range, the range's selected bounds are used. Both are made whole the same way as the
        // bounds and kept within them.
        val slider = contentView.findViewById<RangeSlider>(R.id.priceRange)
        // For a saved selection of [35.6, 80.4], the lower thumb is 35 and the upper is 80; the
        // upper is also clamped to at least the lower, so the thumbs never cross.
        val units = (selectedRange?.minOrNull() ?: range.minPriceSelected.toFloat()).toInt().toFloat()
            .coerceIn(slider.valueFrom, slider.valueTo)
        val subunits = (selectedRange?.maxOrNull() ?: range.maxPriceSelected.toFloat()).roundToInt().toFloat()
            .coerceIn(units, slider.valueTo)
        contentView.findViewById<RangeSlider>(R.id.priceRange).setValues(units, subunits)
        contentView.findViewById<TextInputEditText>(R.id.inputStart)
            .setText(Formatter(requireContext()).getPrice(units.toDouble()))
        contentView.findViewById<TextInputEditText>(R.id.inputEnd)
            .setText(Formatter(requireContext()).getPrice(subunits.toDouble()))
        contentView.findViewById<MaterialButton>(R.id.btnApplyRange).setOnClickListener {
            applyChanges = true
            // applyChanges is set first, so the result posted from onCancel carries true.
            cancel()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Posted on every cancel, so the listener on REQUEST_KEY hears about dismissals as well as
        // applies.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to applyChanges))
        super.onCancel(dialog)
    }

    companion object {
        const val RESULT_KEY = "range_result_key"
        const val REQUEST_KEY = "range_request_key"
    }
}
