/*
 * Starts CheckoutActivity with the order to check out and turns the activity's result back into an
 * Order. The order travels under ORDER_OBJ in both directions. Only RESULT_OK yields an order; any
 * other code, such as the cancel set when exit is confirmed, yields null.
 */
package com.ralvilix.digital.tru.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ralvilix.core.domain.order.model.Order

/**
 * Contract for checkout activity.
 * @property ORDER_OBJ for sending order detail.
 */
class CheckoutContract : ActivityResultContract<Order, Order?>() {
    override fun createIntent(context: Context, order: Order): Intent {
        return Intent(context, CheckoutActivity::class.java).apply {
            putExtra(ORDER_OBJ, order)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Order? {
        // On RESULT_OK the result intent must carry an Order under ORDER_OBJ, because the extra is
        // cast to a non-null Order.
        return if (resultCode == Activity.RESULT_OK) intent?.getSerializableExtra(ORDER_OBJ) as Order else null
    }

    companion object {
        const val ORDER_OBJ = "order"
    }
}
