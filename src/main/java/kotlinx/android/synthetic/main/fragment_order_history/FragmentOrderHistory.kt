package kotlinx.android.synthetic.main.fragment_order_history

import androidx.fragment.app.Fragment
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.order.OrderListView

/**
 * The view of layout fragment_order_history that OrderHistoryFragment uses, looked up in the
 * fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.orderListView: OrderListView
    get() = requireView().findViewById(R.id.orderListView)
