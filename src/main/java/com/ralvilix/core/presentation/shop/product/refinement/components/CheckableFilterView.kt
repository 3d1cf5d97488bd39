/*
 * Shows the items of one Filter as a vertical list and reports each click together with that
 * filter's name. build must run before setSelectionValues, since the adapter field stays null
 * until then and any selections passed earlier are dropped.
 */
package com.ralvilix.core.presentation.shop.product.refinement.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.presentation.shop.product.refinement.adapters.CheckableFilterAdapter
import com.ralvilix.core.utils.view.ItemClickListener

class CheckableFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle) {

    var checkableFilterAdapter: CheckableFilterAdapter? = null

    init {
        this.layoutManager = LinearLayoutManager(context)
        this.setHasFixedSize(true)
    }

    fun build(
        filter: Filter,
        block: (CheckableFilterView.() -> Unit),
        callback: (String, Filter.Item) -> Unit
    ) {
        // The listener adds filter.name to each clicked item, so the receiver can tell which
        // filter the item belongs to.
        checkableFilterAdapter = CheckableFilterAdapter(object : ItemClickListener<Filter.Item> {
            override fun onItemSelected(item: Filter.Item) {
                callback(filter.name, item)
            }
        }, filter.items.toMutableList()).also {
            this.adapter = it
        }
        // block runs after the adapter is attached, so it can already use checkableFilterAdapter.
        this.block()
    }

    fun setSelectionValues(selectedFilters: List<Filter.Item>?) {
        // A null list leaves the current selections untouched.
        selectedFilters?.let {
            this.checkableFilterAdapter?.setSelectedFilters(it.toMutableList())
        }
    }
}
