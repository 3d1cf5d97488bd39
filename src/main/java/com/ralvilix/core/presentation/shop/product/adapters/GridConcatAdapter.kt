/*
 * Wraps ProductListAdapter as a single row whose layout holds a nested RecyclerView laid out as a
 * two-column grid. This lets the whole product grid sit inside an outer list as one item. The grid
 * layout manager is set once for each inflated view, and each bind attaches the same product
 * adapter.
 */
package com.ralvilix.core.presentation.shop.product.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.digital.core.R

class GridConcatAdapter(
    private val productListAdapter: ProductListAdapter
) : RecyclerView.Adapter<GridConcatAdapter.ConcatViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConcatViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_product_list, parent, false)

        view.findViewById<RecyclerView>(R.id.rvProductList).run {
            layoutManager = GridLayoutManager(
                parent.context,
                2
            )
        }
        return ConcatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConcatViewHolder, position: Int) {
        holder.bind(productListAdapter)
    }

    /**
     * Always exactly one row, whatever the product adapter holds.
     */
    override fun getItemCount() = 1

    class ConcatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(adapter: ProductListAdapter) {
            // Setting the same adapter again on rebind attaches it to whichever view is currently
            // bound.
            itemView.findViewById<RecyclerView>(R.id.rvProductList).adapter = adapter
        }
    }
}
