/*
 * Lists the option items of the basket's selected addon as radio buttons and reports the user's
 * installation choice to the caller through a fragment result under the key "install". initView
 * reads the shared BasketViewModel, creates one button per item, records each button's generated
 * id against its item, and pre-checks the applied item while enabling the remove button. Checking
 * a button sends isAdd true with that item's id. Remove sends isAdd false with the applied item's
 * id. Both paths then dismiss the dialog.
 */
package com.ralvilix.digital.tru.fragment.dialogs

import android.view.View
import android.widget.RadioGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonPrimaryDelete
import com.google.android.material.radiobutton.MaterialRadioButton
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class AddInstallationDialog : CustomDialogFragment() {

    /**
     * Id of the applied item found in initView, or the last one if several are applied; only the
     * remove button sends it.
     */
    private var selectedWarranty: String = ""
    // Shared with the primary navigation fragment of the parent fragment manager
    private val basketViewModel: BasketViewModel by lazy {
        getSharedViewModel(clazz = BasketViewModel::class, from = {
            parentFragmentManager.primaryNavigationFragment as BaseFragment
        })
    }

    /**
     * Lets the checked-change listener turn a checked view id back into its ProductOption.Item.
     */
    private val optionItemId = mutableMapOf<Int, ProductOption.Item>()

    override val title: String
        get() = resources.getString(R.string.installation)

    override val drawableResource: Int
        get() = R.drawable.ic_close

    override fun initView() {
        val selectedAddon = basketViewModel.selectedAddon
        if (selectedAddon != null) {
            selectedAddon.items.forEach { item ->
                val radioButton = MaterialRadioButton(requireContext())
                // A generated id keeps the dynamic buttons from clashing with ids in the inflated
                // layout.
                val id = View.generateViewId()

                optionItemId[id] = item
                radioButton.id = id
                radioButton.text = item.name

                // The applied item starts checked, and its id becomes the one that remove will
                // report.
                if (item.isApplied) {
                    radioButton.isChecked = true
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption)
                        .isEnabled = true
                    selectedWarranty = item.id
                }

                contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup)
                    .addView(radioButton)
            }

            // The group is shown only when an addon exists; otherwise it keeps the layout's own
            // visibility.
            contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).apply {
                show()
            }
        }

        // The listener is attached after the buttons are added, so pre-checking the applied item
        // does not emit a result.
        contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup)
            .setOnCheckedChangeListener { _, i ->
                optionItemId[i]?.let { item ->
                    setFragmentResult(
                        "install",
                        bundleOf("isAdd" to true, "addonId" to item.id)
                    )
                }
                dismiss()
            }

        contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption)
            .setOnClickListener(object : SingleClick() {
                override fun singleClick(v: View) {
                    setFragmentResult(
                        "install",
                        bundleOf("isAdd" to false, "addonId" to selectedWarranty)
                    )
                    dismiss()
                }

            })

    }

    override val isExpanded: Boolean
        get() = false
    override val layoutResId: Int
        get() = R.layout.view_info_install
}
