/*
 * A LinearLayout that inflates a product header layout and fills it from a Product: images, name,
 * brand, promotion, prices, variants, stock state, badges, quantity and subtotal. The layout comes
 * from the android:layout attribute, or view_product_header by default. The two-argument bindData
 * does the shared binding and wires action clicks, and the four-argument overload calls it first,
 * then adds the wishlist toggle and the add-to-bag button. Set isProductListing, for example
 * inside create, before binding, because bindData reads it to choose the badge layout. Calls made
 * through ?. do nothing when the inflated layout lacks that view.
 */
package com.ralvilix.core.presentation.shop.product.components

import com.bumptech.glide.Glide
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductClickType
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import kotlinx.android.synthetic.main.view_product_header.view.*

class ProductHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private val productHeader: View
    // Read only in the two-argument bindData: true builds badges without margins, and false builds
    // them with the list_item_badge_detail item layout.
    var isProductListing = false

    init {

        val viewProductHeader: Int
        // Without attributes, as when built from code, the default header layout is used.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.ProductHeaderView
            )
            viewProductHeader = typedArray.getResourceId(
                R.styleable.ProductHeaderView_android_layout, R.layout.view_product_header
            )
            // The TypedArray must be recycled once the resource id has been read.
            typedArray.recycle()
        } else {
            viewProductHeader = R.layout.view_product_header
        }

        // Inflating with this as root and attaching returns the root, so productHeader is this
        // view and the inflated children sit directly inside it.
        productHeader = layoutInflater.inflate(viewProductHeader, this)
    }

    // Runs the optional block with this view as receiver, so its properties can be configured
    // before binding. A null block does nothing.
    fun create(block: (ProductHeaderView.() -> Unit)? = null){
        block?.invoke(this)
    }

    fun bindData(
        product: Product,
        itemClickListener: ItemClickListener<Product>? = null
    ){
        if (isProductListing){
            productHeader.badgeList?.build(enableMargin = false)
        } else {
            productHeader.badgeList?.build(R.layout.list_item_badge_detail)
        }

        // Without a thumbnail, Glide's pending load is cleared so an image from an earlier bind
        // does not remain.
        if(product.thumbImageUrl.isNullOrEmpty().not()) {
            productHeader.ivProductImage?.loadAsBitmap(product.thumbImageUrl.orEmpty())
        } else {
            productHeader.ivProductImage?.let { Glide.with(it.context).clear(it) }
        }
        if(!product.imageList.isNullOrEmpty()){
            productHeader.ivProductImages?.bindData(imagesList = product.imageList, productRef = product.skuId)
        }


        productHeader.tvListItem.text = product.productName

        if(product.thumbImageUrl.isNullOrEmpty().not()) {
            productHeader.ivProductImage?.loadAsBitmap(product.thumbImageUrl.orEmpty())
        }
        if(product.imageList.isNullOrEmpty().not()){
            productHeader.ivProductImages?.bindData(imagesList = product.imageList, productRef = product.skuId)
        }

        product.brandName?.let { brandName ->
            productHeader.tvBrandName?.text = brandName
            productHeader.tvBrandName?.show()
        } ?: run { productHeader.tvBrandName?.gone() }

        product.promotion?.let {
            productHeader.productPromotion?.text = it.message
            productHeader.productPromotion?.show()
        } ?: run { productHeader.productPromotion?.gone() }

        val formatter = Formatter(context)
        productHeader.actualPrice.text = formatter.getProductPrice(product.actualPrice)
        // The strike-through flag is OR-ed into the existing flags, so other paint flags are kept
        // and repeated binds leave the result unchanged.
        productHeader.slashedPrice.apply {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        productHeader.slashedPrice.text = formatter.getProductPrice(product.actualPrice)
        productHeader.sellingPrice.text = formatter.getProductPrice(product.salePrice)
        // With sale 100 and actual 120, actualPrice becomes invisible but keeps its space, while
        // 120 is shown struck through and 100 as the selling price. With sale 120 and actual 120,
        // only actualPrice shows.
        if(product.salePrice >= product.actualPrice){
            productHeader.slashedPrice.gone()
            productHeader.sellingPrice.gone()
            productHeader.actualPrice.show()
        }else{
            productHeader.actualPrice.invisible()
            productHeader.slashedPrice.show()
            productHeader.sellingPrice.show()
        }

        productHeader.moreVariants?.run {
            if (product.hasMoreVariants) show() else gone()
        }

        productHeader.badgeList?.submitList(product.badgeList.filterNotNull())

        // This block runs only when the layout has inStockBadge. InStock shows the promotion again
        // if one exists and hides the badge. Any other stock type hides the promotion, even one
        // shown above, and shows the badge.
        productHeader.inStockBadge?.run {
            when (product.stockType) {
                StockType.InStock -> {
                    product.promotion?.let {
                        productHeader.productPromotion?.run {
                            show()
                        }
                    } ?: run {
                        productHeader.productPromotion?.gone()
                    }
                    gone()
                }
                else -> {
                    productHeader.productPromotion?.gone()
                    show()
                }
            }
        }

        productHeader.inStock?.run {
            // Colour and text are chosen together, and every stock type other than InStock reads
            // as no_stock.
            text = when (product.stockType) {
                StockType.InStock -> {
                    setTextColor(ContextCompat.getColor(context, R.color.statusActive))
                    resources.getString(R.string.in_stock)
                }
                else -> {
                    setTextColor(ContextCompat.getColor(context, R.color.statusInactive))
                    resources.getString(R.string.no_stock)
                }
            }
        }
        productHeader.spinnerQuantity?.setText(product.quantitySelected.toString())
        productHeader.subTotalPrice?.text = Formatter(context).getTotalPrice(product.subTotalPrice, true)

        // Each action stamps productClickType on the same product before handing it to the
        // listener, which tells the actions apart by that field. With no listener, only the field
        // changes.
        productHeader.spinnerQuantity?.setOnClickListener {
            product.productClickType = ProductClickType.Quantity
            itemClickListener?.onItemSelected(product)
        }
        productHeader.btnRemove?.setOnClickListener {
            product.productClickType = ProductClickType.Remove
            itemClickListener?.onItemSelected(product)
        }

        productHeader.btnMoveToWishlist?.setOnClickListener {
            product.productClickType = ProductClickType.MoveToWishlist
            itemClickListener?.onItemSelected(product)
        }

        productHeader.btnShare?.setOnClickListener {
            product.productClickType = ProductClickType.Share
            itemClickListener?.onItemSelected(product)
        }
    }

    fun bindData(
        product: Product,
        itemClickListener: ItemClickListener<Product>? = null,
        wishlistListener: ProductListView.Action,
        bagListener: ProductAddButton.Action? = null
    ){

        bindData(product, itemClickListener)

        productHeader.cbWishlistBtn?.run {
            show()
            // A null isInWishlist is treated as not in the wishlist.
            isChecked = product.isInWishlist ?: false
            setOnClickListener { v ->
                val view = v as AppCompatCheckedTextView

                // The checked state before the click chooses the action: checked removes,
                // unchecked adds. The box is then flipped locally.
                if (view.isChecked)
                    wishlistListener.removeFromWishlist(product)
                else
                    wishlistListener.addToWishlist(product)

                view.isChecked = !view.isChecked
            }
        }

        productHeader.mProductAddButton?.run {
            updateState(product.stockType)
            // Assigns null when no bagListener is passed.
            actionListener = bagListener
        }
    }

    // Forwards to the add button and has no effect if the layout lacks it.
    fun setQuantity(qty: Int) {
        productHeader.mProductAddButton?.setQuantity(qty)
    }
}
