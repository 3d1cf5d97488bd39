/*
 * Shows the products of one order as rows from a submitted list, using ProductsDiffCallback to
 * compare submissions. Each bind loads the thumbnail, hides the promotion label and shows the
 * name. A shared Formatter then chooses between a single price and a struck-through original price
 * next to the sale price, and the subtotal and quantity are filled in.
 */
package com.ralvilix.core.presentation.order.adapters

import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.adapters.ProductsDiffCallback
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import kotlinx.android.synthetic.main.order_product_row.view.*

class OrderProductsAdapter : ListAdapter<Product, ViewHolder>(ProductsDiffCallback()){

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ) = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.order_product_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productEntity = getItem(position)
        holder.itemView.apply {
            ivProduct.loadAsBitmap(productEntity.thumbImageUrl ?: "")
            tvProductPromotion.gone()
            tvDescription.text = productEntity.productName

            // One Formatter per bind formats every price in this row.
            Formatter(context).apply {
                actualPrice.text = getTotalPrice(productEntity.actualPrice, true)
                slashedPrice.apply {
                    // The strike-through flag is ORed in, so the view's other paint flags are
                    // kept.
                    paintFlags = slashedPrice.paintFlags or STRIKE_THRU_TEXT_FLAG
                }.text =  getSlashedPrice(productEntity.actualPrice)
                sellingPrice.text = getTotalPrice(productEntity.salePrice, true)

                // No discount: for example, sale 100 and actual 100 shows only the actual price,
                // while sale 80 and actual 100 takes the else branch and shows both.
                if (productEntity.salePrice >= productEntity.actualPrice){
                    slashedPrice.gone()
                    sellingPrice.invisible()
                    // Visibility is restored explicitly because a recycled row may have been
                    // hidden by the other branch.
                    actualPrice.visibility = View.VISIBLE
                    tvProductPrice.text = getTotalPrice(productEntity.subTotalPrice, true)
                    // An actual price of zero or less is hidden entirely.
                    if (productEntity.actualPrice <= 0){
                        actualPrice.gone()
                    }
                } else {
                    tvProductPrice.text = getTotalPrice(productEntity.subTotalPrice, true)
                    // Made invisible rather than gone, so it still takes up its space in the
                    // layout.
                    actualPrice.invisible()
                    slashedPrice.visibility = View.VISIBLE
                    sellingPrice.visibility = View.VISIBLE
                }
            }
            tvQuantity.apply {
                // The qty string resource is used as the format pattern, with the selected
                // quantity as its text argument.
                text = String.format(
                    context.resources.getString(R.string.qty), productEntity.quantitySelected.toString()
                )
            }
        }
    }
}
