/*
 * Lets code holding a basket row view reach its children by id, each property calling findViewById
 * on the receiver at every access. Nothing is cached, so repeated reads search the view tree
 * again, and an id absent under the receiver yields null. The ids resolve through
 * com.ralvilix.digital.core.R, not the app's R that the Bag-only accessors of the same package
 * use.
 */
package kotlinx.android.synthetic.main.basket_item_row.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import com.ralvilix.core.presentation.shop.product.components.ProductBadgesView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout basket_item_row, looked up under the view they are called on.
 */
val View.ivProduct get() = findViewById<ImageView>(R.id.ivProduct)
val View.tvProductPromotion get() = findViewById<TextView>(R.id.tvProductPromotion)
val View.tvDescription get() = findViewById<TextView>(R.id.tvDescription)
val View.actualPrice get() = findViewById<TextView>(R.id.actualPrice)
val View.slashedPrice get() = findViewById<TextView>(R.id.slashedPrice)
val View.sellingPrice get() = findViewById<TextView>(R.id.sellingPrice)
val View.tvProductPrice get() = findViewById<TextView>(R.id.tvProductPrice)
/**
 * The only Material type here; callers get a MaterialTextView, not a plain TextView.
 */
val View.tilQuantity get() = findViewById<MaterialTextView>(R.id.tilQuantity)
val View.ivBasketItemWarning get() = findViewById<ImageView>(R.id.ivBasketItemWarning)
val View.tvRemoveBtn get() = findViewById<TextView>(R.id.tvRemoveBtn)
val View.tvMoveToWishListBtn get() = findViewById<TextView>(R.id.tvMoveToWishListBtn)
val View.badgeView get() = findViewById<ProductBadgesView>(R.id.badgeView)
val View.tvInstallation get() = findViewById<TextView>(R.id.tvInstallation)
val View.tvInstallationPrice get() = findViewById<TextView>(R.id.tvInstallationPrice)
val View.tvWarranty get() = findViewById<TextView>(R.id.tvWarranty)
val View.tvWarrantyPrice get() = findViewById<TextView>(R.id.tvWarrantyPrice)
