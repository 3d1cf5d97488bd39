/*
 * Shows a gift-wrap picker for the basket's selected add-on and reports the user's choice back to
 * the caller. initView turns each item of that add-on into a radio button, keeping the generated
 * view ids in optionItemId. The checked-change listener reads that map to update selectedGiftWrap,
 * enable or disable the message box, and show either the add or the remove button. Either button
 * posts a "giftWrap" fragment result with "isAdd" and "addonId" and then dismisses the dialog. If
 * the shared view model has no selected add-on, no options are built.
 */
package com.ralvilix.digital.tru.fragment.dialogs

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonPrimaryAction
import com.ralvilix.digital.tru.component.ButtonPrimaryDelete
import com.google.android.material.radiobutton.MaterialRadioButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AddGiftWrapDialog : CustomDialogFragment() {
    override val isExpanded: Boolean
        get() = true
    override val drawableResource: Int
        get() = R.drawable.ic_close
    override val title: String
        get() = resources.getString(R.string.gift_wrapping)
    override val layoutResId: Int = R.layout.view_more_gift_wrapping

    /**
     * Holds the item's id, not its uniqueId, and stays empty until an applied item is found or a
     * button is checked. An add click before any selection therefore reports an empty addonId.
     */
    private var selectedGiftWrap = ""
    // Shared with the primary navigation fragment of the parent fragment manager
    private val basketViewModel: BasketViewModel by sharedViewModel(from = { parentFragmentManager.primaryNavigationFragment as BaseFragment })
    /**
     * Filled while the buttons are built and read by the checked-change listener to map a checked
     * view id back to its item.
     */
    private val optionItemId = mutableMapOf<Int, ProductOption.Item>()

    override fun initView() {
        // Default state for a fresh selection: add is visible and remove is hidden. Both are
        // flipped below when an item is already applied.
        contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).show()
        contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).gone()

        val textParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        // Sizes the image from DeviceUtils' two-column width with a double text margin and anchors
        // it below the header.
        textParams.height = DeviceUtils(requireContext()).getWidthForColumn(2, R.dimen.text_margin_double)
        textParams.topToBottom = R.id.giftImageHeader
        contentView.findViewById<ImageView>(R.id.giftImage).layoutParams = textParams

        contentView.findViewById<ImageView>(R.id.giftImage).loadAsBitmap("https://static.example/images/banners/product-options/gift-wrap.jpg", R.drawable.r_monogram_placeholder, R.drawable.r_monogram_placeholder)

        basketViewModel.selectedAddon?.let { productOption ->
            productOption.items.forEach { giftOption ->
                val radioButton = MaterialRadioButton(requireContext())
                // Each button gets a generated id so the map key cannot clash with ids from the
                // layout.
                val id = View.generateViewId()
                optionItemId[id] = giftOption
                radioButton.id = id
                radioButton.text = giftOption.name
                // If several items are applied, the last one sets selectedGiftWrap and the message
                // text. The RadioGroup keeps only that button checked.
                if (giftOption.isApplied) {
                    // Disables the message box for any applied item other than the one with the
                    // message uniqueId.
                    contentView.findViewById<EditText>(R.id.messageBox).isEnabled = giftOption.uniqueId == "ECOM_TRU_GFTWRPMSG"
                    contentView.findViewById<EditText>(R.id.messageBox).setText(giftOption.message ?: "")
                    radioButton.isChecked = true
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).isEnabled = true
                    selectedGiftWrap = giftOption.id
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).gone()
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).isEnabled = false
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).show()
                }
                // Only the gift wrap option with a message uses the message box
                if (giftOption.uniqueId == "ECOM_TRU_GFTWRPMSG") contentView.findViewById<EditText>(R.id.messageBox).show()
                contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).addView(radioButton)
            }
            contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).show()
        }
        // This listener is attached after the buttons are checked above, so the initial applied
        // state has to be set by hand in the loop.
        contentView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).setOnCheckedChangeListener { _, checkedId ->
            optionItemId[checkedId]?.let {
                selectedGiftWrap = it.id
                contentView.findViewById<EditText>(R.id.messageBox).isEnabled = it.uniqueId == "ECOM_TRU_GFTWRPMSG"
                if (it.isApplied) {
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).gone()
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).show()
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).isEnabled = true
                } else {
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).show()
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).isEnabled = true
                    // For a rate of 10 the label reads "Add gift wrap for 10 AED".
                    contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).text = "Add gift wrap for ${it.rate} AED"
                    contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).gone()
                }
            }
        }

        contentView.findViewById<ButtonPrimaryAction>(R.id.addGiftBtn).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                var message: String? = null
                // The message stays null when the box is disabled, so items without a message send
                // null instead of stale text.
                if (contentView.findViewById<EditText>(R.id.messageBox).isEnabled) message = contentView.findViewById<EditText>(R.id.messageBox).text.toString()
                setFragmentResult("giftWrap", bundleOf("isAdd" to true, "addonId" to selectedGiftWrap, "message" to message))
                dismiss()
            }
        })

        contentView.findViewById<ButtonPrimaryDelete>(R.id.removeSelectedOption).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                // The remove result carries no "message" key, and addonId is whichever item is
                // currently selected.
                setFragmentResult("giftWrap", bundleOf("isAdd" to false, "addonId" to selectedGiftWrap))
                dismiss()
            }
        })
    }
}
