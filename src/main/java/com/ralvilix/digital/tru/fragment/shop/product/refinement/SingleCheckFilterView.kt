/*
 * Fills a radio group with one button per filter item, checks the button whose item id matches the
 * current selection, and reports each later check to the callback along with the filter's name.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RadioGroup
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.Filter.Item
import com.google.android.material.radiobutton.MaterialRadioButton

class SingleCheckFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RadioGroup(context, attrs) {

    /**
     * Maps each generated view id back to its item, so a checked id can be resolved in the
     * listener.
     */
    private val itemId: MutableMap<Int, Item> = mutableMapOf()

    fun setSelectionValues(
        selectedFilters: Item?,
        availableFilters: Filter,
        callback: (String, Item) -> Unit
    ) {
        for (it in availableFilters.items) {
            val button = MaterialRadioButton(context)
            val id = View.generateViewId()
            itemId[id] = it
            button.id = id
            button.text = it.name
            button.isChecked = selectedFilters?.id == it.id
            addView(button)
        }
        // Set after the buttons are added, so checking the initial button does not fire the
        // callback.
        setOnCheckedChangeListener { _, checkedId ->
            itemId[checkedId]?.let {
                callback(availableFilters.name, it)
            }
        }
    }
}
