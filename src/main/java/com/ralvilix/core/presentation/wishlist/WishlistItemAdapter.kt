/*
 * Renders wishlist products in a RecyclerView list, inflating one item layout per row and binding
 * the product into its header view. Row taps go to the supplied ItemClickListener. The move-to-bag
 * and remove buttons reach WishlistActions only when that same listener also implements it;
 * otherwise those buttons do nothing.
 */
package com.ralvilix.core.presentation.wishlist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.adapters.ProductsDiffCallback
import com.ralvilix.core.presentation.shop.product.components.ProductHeaderView
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.R

class WishlistItemAdapter(private val itemClickListener: ItemClickListener<Product>) :
    ListAdapter<Product, ViewHolder>(ProductsDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_product_in_wishlist, parent, false)
        return ViewHolder(view)
    }

    /**
     * Listeners are reattached on every bind, so a recycled row always acts on the product now at
     * its position rather than the one it showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)
        holder.itemView.findViewById<ProductHeaderView>(R.id.productHeaderView).bindData(product)
        // The safe calls here and on moveToBag let binding continue when the layout has no view
        // with that id.
        holder.itemView.findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn)?.gone()
        holder.itemView.setOnClickListener { itemClickListener.onItemSelected(product) }
        holder.itemView.findViewById<Button>(R.id.moveToBag)?.setOnClickListener {
            (itemClickListener as? WishlistActions)?.moveToBasket(product)
        }
        holder.itemView.findViewById<ImageButton>(R.id.btnRemoveFromWishlist)
            .setOnClickListener {
                (itemClickListener as? WishlistActions)?.remove(product)
            }
    }
}
