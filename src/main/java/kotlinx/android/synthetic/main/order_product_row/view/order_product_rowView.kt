package kotlinx.android.synthetic.main.order_product_row.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout order_product_row, looked up under the view they are called on.
 */
val View.ivProduct get() = findViewById<ImageView>(R.id.ivProduct)
val View.tvProductPromotion get() = findViewById<TextView>(R.id.tvProductPromotion)
val View.tvDescription get() = findViewById<TextView>(R.id.tvDescription)
val View.actualPrice get() = findViewById<TextView>(R.id.actualPrice)
val View.slashedPrice get() = findViewById<TextView>(R.id.slashedPrice)
val View.sellingPrice get() = findViewById<TextView>(R.id.sellingPrice)
val View.tvProductPrice get() = findViewById<TextView>(R.id.tvProductPrice)
val View.tvQuantity get() = findViewById<TextView>(R.id.tvQuantity)
