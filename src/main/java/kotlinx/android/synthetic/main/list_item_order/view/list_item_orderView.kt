package kotlinx.android.synthetic.main.list_item_order.view

import android.view.View
import android.widget.TextView
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.digital.core.R

/**
 * Accessors for the views of layout list_item_order, looked up under the view they are called on.
 */
val View.orderNo get() = findViewById<TextView>(R.id.orderNo)
val View.orderStatus get() = findViewById<TextView>(R.id.orderStatus)
val View.orderDate get() = findViewById<OrderRowView>(R.id.orderDate)
val View.orderTotal get() = findViewById<OrderRowView>(R.id.orderTotal)
val View.itemCount get() = findViewById<OrderRowView>(R.id.itemCount)
