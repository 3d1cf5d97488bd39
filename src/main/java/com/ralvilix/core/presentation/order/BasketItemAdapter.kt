/*
 * Shows each basket Product as a row and sends the row's quantity, remove and wishlist taps to
 * BasketItemActions. ListAdapter uses ProductsDiffCallback to work out which rows changed when a
 * new list is submitted. Each bind fills in the image, promotion, name and prices, then the
 * quantity field and stock warning, then the click listeners. The price views switch between
 * showing one plain price and showing a slashed price next to a selling price.
 */
package com.ralvilix.core.presentation.order

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.presentation.order.components.BasketItemActions
import com.ralvilix.core.presentation.shop.product.adapters.ProductsDiffCallback
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import kotlinx.android.synthetic.main.basket_item_row.view.*

class BasketItemAdapter(private val basketItemActions: BasketItemActions) :
    ListAdapter<Product, ViewHolder>(ProductsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.basket_item_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = getItem(position)

        // A null thumbnail URL becomes an empty string, so loadAsBitmap always gets a non-null
        // argument.
        holder.itemView.ivProduct.loadAsBitmap(product.thumbImageUrl.orEmpty())

        // Rows are recycled, so visibility is set in both cases; otherwise a promotion could stay
        // visible on a row whose product has none.
        product.promotion?.let {
            holder.itemView.tvProductPromotion.text = it.message
            holder.itemView.tvProductPromotion.isVisible = true
        } ?: run {
            holder.itemView.tvProductPromotion.gone()
        }

        holder.itemView.tvDescription.text = product.productName

        val formatter = Formatter(holder.itemView.context)

        holder.itemView.actualPrice.text = formatter.getTotalPrice(
            product.actualPrice,
            showDecimalPlaces = true
        )
        // The slashed price is built from actualPrice, so it shows the original price next to the
        // discounted salePrice.
        holder.itemView.slashedPrice.text = formatter.getSlashedPrice(product.actualPrice)
        holder.itemView.sellingPrice.text = formatter.getTotalPrice(
            product.salePrice,
            showDecimalPlaces = true
        )

        // With no discount (for example sale 100 and actual 100, or sale 120 and actual 100), only
        // actualPrice is shown. With sale 80 and actual 100, the slashed 100 and the selling 80
        // are shown instead. The subtotal text is the same in both branches.
        if (product.salePrice >= product.actualPrice) {
            holder.itemView.slashedPrice.invisible()
            holder.itemView.sellingPrice.invisible()
            holder.itemView.actualPrice.isVisible = true

            holder.itemView.tvProductPrice.text = formatter.getTotalPrice(
                product.subTotalPrice,
                showDecimalPlaces = true
            )
        } else {
            holder.itemView.tvProductPrice.text =
                formatter.getTotalPrice(product.subTotalPrice, showDecimalPlaces = true)
            holder.itemView.actualPrice.invisible()
            holder.itemView.slashedPrice.isVisible = true
            holder.itemView.sellingPrice.isVisible = true
        }

        holder.itemView.tilQuantity.setText(product.quantitySelected.toString())
        // The listener captures this bind's product; rebinding the holder replaces it, so taps
        // always refer to the row's current item.
        holder.itemView.tilQuantity.setOnClickListener {
            basketItemActions.changeQuantity(
                product
            )
        }
        // The quantity can be changed only for InStock products. The warning icon shows only for
        // OutOfStock, so any other stock type gets neither.
        holder.itemView.tilQuantity.isEnabled = product.stockType == StockType.InStock
        holder.itemView.ivBasketItemWarning.isVisible = product.stockType == StockType.OutOfStock


        holder.itemView.tvRemoveBtn.setOnClickListener {
            basketItemActions.remove(
                product
            )
        }
        holder.itemView.tvMoveToWishListBtn.setOnClickListener {
            basketItemActions.moveToWishList(
                product
            )
        }
    }
}
