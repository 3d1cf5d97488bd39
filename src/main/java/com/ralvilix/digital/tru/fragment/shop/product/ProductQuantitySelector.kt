/*
 * Shows a dialog listing quantities from one up to the stock count given in the navigation
 * arguments, and reports the picked quantity back through the fragment result API. initView builds
 * the list and gets a QuantityAdapter from Koin with this fragment as the click listener. Each row
 * click calls onItemSelected, which posts the value under QUANTITY_REQUEST and QUANTITY_RESULT and
 * then calls cancel().
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.tru.R

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ProductQuantitySelector : CustomDialogFragment(), ItemClickListener<Int> {

    private val args: ProductQuantitySelectorArgs by navArgs()

    override val drawableResource: Int get() = R.drawable.ic_close

    override val isExpanded: Boolean get() = false

    override val layoutResId: Int get() = R.layout.layout_quantity_selector

    override fun initView() {
        // With stockCount 3 this yields [1, 2, 3]; a stockCount of zero or below gives an empty
        // range, so the list shows no rows.
        val quantityList = (1..args.stockCount).toList()
        // Koin gets this fragment as the callback and the list, in the adapter's constructor
        // order; the delegate is lazy, so it resolves at its first read below.
        val quantityAdapter: QuantityAdapter by inject { parametersOf(this, quantityList) }
        contentView.findViewById<RecyclerView>(R.id.rvQuantityList).apply {
            setHasFixedSize(true)
            adapter = quantityAdapter
        }
    }

    override fun onItemSelected(item: Int) {
        // The result is set before cancel(), while the fragment is still attached, because
        // setFragmentResult goes through the parent fragment manager; listeners read the Int under
        // QUANTITY_RESULT.
        setFragmentResult(
            QUANTITY_REQUEST,
            bundleOf(QUANTITY_RESULT to item)
        )
        cancel()
    }

    override val title: String get() = "Choose quantity"

    class QuantityAdapter(
        private val callback: ItemClickListener<Int>,
        private val quantityList: List<Int>,
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_row_quantity, parent, false)
            )
        }

        override fun getItemCount(): Int = quantityList.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val quantity = quantityList[position]
            holder.itemView.findViewById<TextView>(R.id.tvQuantity).text = quantity.toString()
            // The lambda captures the bound value rather than the position, so a recycled holder
            // reports the quantity it currently shows.
            holder.itemView.setOnClickListener { callback.onItemSelected(quantity) }
        }

    }

    companion object {
        /**
         * Request and result keys shared with whatever listens for the chosen quantity; both sides
         * must use these same strings.
         */
        const val QUANTITY_REQUEST = "quantity-request"
        const val QUANTITY_RESULT = "quantity-result"
    }
}
