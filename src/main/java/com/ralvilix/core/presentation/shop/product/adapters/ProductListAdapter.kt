/*
 * Pages Product items into rows built around a ProductHeaderView, diffing them with
 * ProductsDiffCallback. On inflation each header is set up for product listing. On bind it gets
 * the product and the click listener. The action and bag listeners are passed as well, but only
 * once actionListener is assigned, so it must be set before binding for them to be wired. Tapping
 * a row marks the product as a PDP click, then notifies itemClickListener and logs a
 * select-content event.
 */
package com.ralvilix.core.presentation.shop.product.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductClickType
import com.ralvilix.core.presentation.shop.product.components.ProductAddButton
import com.ralvilix.core.presentation.shop.product.components.ProductHeaderView
import com.ralvilix.core.presentation.shop.product.components.ProductListView
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.orhanobut.logger.Logger

class ProductListAdapter(
    private val itemClickListener: ItemClickListener<Product>,
    private val eventLogger: AppAnalyticsLogger,
) : PagingDataAdapter<Product, ViewHolder>(ProductsDiffCallback()) {

    var itemLayout = R.layout.list_item_product
    /**
     * May stay unset; onBindViewHolder checks isInitialized before using it.
     */
    lateinit var actionListener: ProductListView.Action
    /**
     * Optional. Gets the add-to-bag taps of the header's add button, with actionListener set.
     */
    var bagListener: ProductAddButton.Action? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        // Runs once per inflated view, not on each bind.
        view.findViewById<ProductHeaderView>(R.id.productHeaderView).create {
            isProductListing = true
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // getItem returns null for paging placeholders; such rows are left unbound and only a
        // debug line is logged.
        getItem(position)?.let { product ->
            if (this::actionListener.isInitialized) {
                holder.itemView.findViewById<ProductHeaderView>(R.id.productHeaderView)
                    .bindData(product, itemClickListener, actionListener, bagListener)
            } else {
                holder.itemView.findViewById<ProductHeaderView>(R.id.productHeaderView)
                    .bindData(product, itemClickListener)
            }
            // Replaced on every bind so a recycled row reports its current product.
            holder.itemView.setOnClickListener(object : SingleClick() {
                override fun singleClick(v: View) {
                    // Mutates the shared product instance before it is passed on, so the listener
                    // and the analytics event see the PDP click type.
                    product.productClickType = ProductClickType.PDP
                    itemClickListener.onItemSelected(product)
                    eventLogger.selectContent(item = product)
                }
            })
        } ?: Logger.d("feed NO ITEMS____PLACEHOLDER")
    }
}
