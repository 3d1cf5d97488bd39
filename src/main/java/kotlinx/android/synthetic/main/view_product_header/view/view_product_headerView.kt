/*
 * Extension properties on View that find the product header's badges, images, names, promotion,
 * prices, stock labels, quantity, subtotal and action buttons beneath whichever view they are
 * called on. Each read runs findViewById again from that view, so binding code that reads one many
 * times repeats the search. A view that holds no such id gives null.
 */
package kotlinx.android.synthetic.main.view_product_header.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.ralvilix.core.presentation.shop.product.components.ProductAddButton
import com.ralvilix.core.presentation.shop.product.components.ProductBadgesView
import com.ralvilix.core.presentation.shop.product.components.ProductImagesView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout view_product_header, looked up under the view they are called on.
 */
val View.badgeList get() = findViewById<ProductBadgesView>(R.id.badgeList)
val View.ivProductImage get() = findViewById<ImageView>(R.id.ivProductImage)
val View.ivProductImages get() = findViewById<ProductImagesView>(R.id.ivProductImages)
val View.tvListItem get() = findViewById<TextView>(R.id.tvListItem)
val View.tvBrandName get() = findViewById<TextView>(R.id.tvBrandName)
val View.productPromotion get() = findViewById<TextView>(R.id.productPromotion)
/**
 * These price names also exist in the order_product_row accessors, so a file importing both
 * packages' properties by name must alias one set.
 */
val View.actualPrice get() = findViewById<TextView>(R.id.actualPrice)
val View.slashedPrice get() = findViewById<TextView>(R.id.slashedPrice)
val View.sellingPrice get() = findViewById<TextView>(R.id.sellingPrice)
val View.moreVariants get() = findViewById<TextView>(R.id.moreVariants)
val View.inStockBadge get() = findViewById<TextView>(R.id.inStockBadge)
val View.inStock get() = findViewById<TextView>(R.id.inStock)
val View.spinnerQuantity get() = findViewById<TextView>(R.id.spinnerQuantity)
val View.subTotalPrice get() = findViewById<TextView>(R.id.subTotalPrice)
/**
 * These are typed only as View, so only View members such as click listeners and visibility are
 * reachable without a cast.
 */
val View.btnRemove get() = findViewById<View>(R.id.btnRemove)
val View.btnMoveToWishlist get() = findViewById<View>(R.id.btnMoveToWishlist)
val View.btnShare get() = findViewById<View>(R.id.btnShare)
val View.cbWishlistBtn get() = findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn)
val View.mProductAddButton get() = findViewById<ProductAddButton>(R.id.mProductAddButton)
