package kotlinx.android.synthetic.main.basket_item_row.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.shop.product.DeliveryOptionsView

/**
 * Accessors for the views of layout basket_item_row that only the Bag tab's BasketItemAdapter
 * binds (gift wrap, quantity frame, delivery type and options), looked up under the view they are
 * called on.
 */
val View.tvGiftWrap get() = findViewById<TextView>(R.id.tvGiftWrap)
val View.tvGiftWrapAmount get() = findViewById<TextView>(R.id.tvGiftWrapAmount)
val View.quantityButton get() = findViewById<FrameLayout>(R.id.quantityButton)
val View.tvDeliveryType get() = findViewById<TextView>(R.id.tvDeliveryType)
val View.deliveryOptionsView get() = findViewById<DeliveryOptionsView>(R.id.deliveryOptionsView)
