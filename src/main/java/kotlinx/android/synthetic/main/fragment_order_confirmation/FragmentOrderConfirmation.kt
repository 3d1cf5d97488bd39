/*
 * Gives a Fragment getters for the views of the order confirmation layout. Every read goes through
 * requireView(), which throws IllegalStateException outside the span in which the fragment's view
 * exists, and repeats the findViewById search, so callers binding several fields may keep the
 * result in a local.
 */
package kotlinx.android.synthetic.main.fragment_order_confirmation

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.presentation.order.components.FulfillmentDetailView
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.core.presentation.order.components.PaymentDetailView
import com.ralvilix.core.presentation.order.components.SummaryBreakdownView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_order_confirmation that OrderConfirmationFragment uses, looked up in
 * the fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.confirmationMessage get() = requireView().findViewById<TextView>(R.id.confirmationMessage)
/**
 * Order number and date share the OrderRowView type and are told apart only by id.
 */
val Fragment.orderNo get() = requireView().findViewById<OrderRowView>(R.id.orderNo)
val Fragment.orderDate get() = requireView().findViewById<OrderRowView>(R.id.orderDate)
val Fragment.paymentDetailView get() = requireView().findViewById<PaymentDetailView>(R.id.paymentDetailView)
val Fragment.fulfillmentDetailView get() = requireView().findViewById<FulfillmentDetailView>(R.id.fulfillmentDetailView)
val Fragment.summaryBreakdownView get() = requireView().findViewById<SummaryBreakdownView>(R.id.summaryBreakdownView)
/**
 * A RecyclerView; its layout manager and adapter are set by the caller, not here.
 */
val Fragment.orderShipppingList get() = requireView().findViewById<RecyclerView>(R.id.orderShipppingList)
val Fragment.deliveryDetailsTitle get() = requireView().findViewById<View>(R.id.deliveryDetailsTitle)
val Fragment.tvContactNameOc get() = requireView().findViewById<TextView>(R.id.tvContactNameOc)
val Fragment.tvContactNumberOc get() = requireView().findViewById<TextView>(R.id.tvContactNumberOc)
