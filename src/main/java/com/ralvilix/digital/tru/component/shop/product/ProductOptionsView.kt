/*
 * Shows one optional product add-on as a header with a title, a price and a checkbox, plus a radio
 * group when the option has several items. build fills the views from a ProductOption and
 * registers the listeners. For several items it also creates one radio button per item and records
 * each in optionItemId under a generated view id. The listeners use that map to turn a view id
 * back into an item and store the choice in productOptionState, which getProductOptionState
 * returns. The state stays None before build runs, or when the option has no items.
 */
package com.ralvilix.digital.tru.component.shop.product

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.R
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.radiobutton.MaterialRadioButton

class ProductOptionsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
  LinearLayout(context, attributeSet) {

  private val mainView = inflate(context, R.layout.product_options, this)
  /**
   * Holds entries in insertion order, so keys.first() is the first item's button. It stays empty
   * when the option has a single item.
   */
  private val optionItemId = mutableMapOf<Int, ProductOption.Item?>()

  /**
   * This is None while the checkbox is unchecked, and Active with the chosen item while it is
   * checked.
   */
  private var productOptionState: ProductOptionState = ProductOptionState.None

    @SuppressLint("StringFormatMatches")
    fun build(option: ProductOption, drawable: Int) {
      if (option.items.isNotEmpty()) {
        // The default item is the first one marked preferred, or else the first item; for example,
        // items [A, B(preferred), C] give B. It supplies the initial title, price and "more about"
        // text.
        val item = option.items.firstOrNull { it.isPreferred == true } ?: option.items[0]
        mainView.findViewById<TextView>(R.id.tvProductOptionTitle).apply {
          setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(this@ProductOptionsView.context, drawable),
            null,
            null,
            null
          )
        }
        mainView.findViewById<TextView>(R.id.tvProductOptionTitle).text = String.format(
          context.getString(R.string.add_product_option), item.name
        )
        mainView.findViewById<TextView>(R.id.tvProductOptionPrice).text =
          Formatter(context).getPriceWithCurrency(item.rate)

        // Tapping anywhere on the header toggles the checkbox, so state changes go through the
        // checkbox listener.
        mainView.findViewById<LinearLayout>(R.id.llProductOptionsHeader).setOnClickListener {
          mainView.findViewById<MaterialCheckBox>(R.id.cbProductOption).performClick()
        }

        mainView.findViewById<MaterialCheckBox>(R.id.cbProductOption)
          .setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
              mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.green_tint))
              // More than one entry means radio buttons exist; a single-item option leaves the map
              // empty and takes the else branch.
              if (optionItemId.size > 1) {
                val preferredOptions = option.items.firstOrNull { it.isPreferred == true }
                val id =
                  optionItemId.keys.filter { optionItemId[it] == preferredOptions }
                // Picks the preferred item's button if one is marked, otherwise the first button
                // created.
                val selectedId = if (id.isNotEmpty()) {
                  id[0]
                } else {
                  optionItemId.keys.first()
                }
                mainView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).check(selectedId)
                // The state is set here directly because, during build, the radio listener is not
                // yet registered when check() runs.
                productOptionState = ProductOptionState.Active(optionItemId[selectedId])
                findViewById<RadioGroup>(R.id.rgProductOptionGroup).show()
              } else {
                productOptionState = ProductOptionState.Active(option.items[0])
              }
            } else {
              mainView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
              // Unchecking hides the group but keeps its selection; the next check selects the
              // preferred or first button again.
              findViewById<RadioGroup>(R.id.rgProductOptionGroup).gone()
              productOptionState = ProductOptionState.None
            }
          }

        if (option.items.size > 1) {
          //Multiple options for this product

          for (opt in option.items) {
            val rb = MaterialRadioButton(context)
            rb.id = generateViewId()
            optionItemId[rb.id] = opt
            rb.text = opt.name
            mainView.findViewById<RadioGroup>(R.id.rgProductOptionGroup).addView(rb)
            // With the example items, the checkbox is checked once C is added, which selects B's
            // button and sets Active(B). When no item is preferred, the checkbox starts unchecked.
            if (opt === option.items.last() && option.items.any { it.isPreferred == true }) {
              // Setting isChecked runs the checkbox listener at once, so this waits until
              // optionItemId holds every button.
              findViewById<MaterialCheckBox>(R.id.cbProductOption).isChecked = true
            }
          }

          // Each radio choice updates the title, the price, the "more about" text and the active
          // item. Ids missing from the map are ignored.
          mainView.findViewById<RadioGroup>(R.id.rgProductOptionGroup)
            .setOnCheckedChangeListener { _, checkedId ->

              optionItemId[checkedId]?.let {
                mainView.findViewById<TextView>(R.id.tvProductOptionTitle).text =
                  String.format(
                    context.getString(R.string.add_product_option), it.name
                  )
                mainView.findViewById<TextView>(R.id.tvProductOptionPrice).text =
                  Formatter(context).getPriceWithCurrency(it.rate)

                mainView.findViewById<TextView>(R.id.tvMoreAbout).text = String.format(
                  context.getString(R.string.more_about_product_option),
                  it.name
                )
                productOptionState = ProductOptionState.Active(it)
              }
            }
        }


        mainView.findViewById<TextView>(R.id.tvMoreAbout).text = String.format(
          context.getString(R.string.more_about_product_option),
          item.name
        )
      }
    }


  fun getProductOptionState(): ProductOptionState {
    return productOptionState
  }

  sealed class ProductOptionState {
    /**
     * The item is nullable because it can come from a map lookup.
     */
    data class Active(val item: ProductOption.Item?) : ProductOptionState()
    object None : ProductOptionState()
  }

}
