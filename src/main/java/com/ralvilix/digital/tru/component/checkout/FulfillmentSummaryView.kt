/*
 * Shows a checkout summary inflated into this LinearLayout, with one tappable row for fulfilment
 * and one for payment. setFulfillmentSummary fills the first row from the order's fulfilment type
 * and its details. It remembers the last address or store in fields that the row's click callback
 * receives. setPaymentSummary wires the payment row's callback and then fills the row, showing a
 * card by its summary text and icon. Either row falls back to a numbered step prompt when nothing
 * usable is selected.
 */
package com.ralvilix.digital.tru.component.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.common.model.Info
import com.ralvilix.core.presentation.common.model.getCardIconId
import com.ralvilix.digital.tru.R

class FulfillmentSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * These fields are kept across calls, so an order that has no details still shows the last
     * address or store. Here they are only ever set, never cleared.
     */
    private var selectedAddress: Address? = null
    private var selectedStore: Store? = null
    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Inflating with this view as root attaches the layout's children to it, so the later
     * findViewById lookups resolve inside this view.
     */
    private val fulfillmentSummaryView =
        layoutInflater.inflate(R.layout.view_fulfillment_summary, this)

    fun setFulfillmentSummary(callback: (address: Address?, store: Store?) -> Unit, order: Order) {
        // The callback reads the fields at click time, so it receives the address or store from
        // the latest bind, not from when the listener was set.
        fulfillmentSummaryView.findViewById<InfoView>(R.id.fulfillmentInfo)
            .setOnClickListener {
                callback(selectedAddress, selectedStore)
            }
        fulfillmentSummaryView.findViewById<InfoView>(R.id.fulfillmentInfo)
            .bindData(
                when (order.selectedFulfillmentType) {
                    // For HD the details must be an Address, or the cast throws. With no address a
                    // step prompt is shown; otherwise the row shows name and number, then the
                    // one-line address on a second line.
                    FulfillmentType.HD -> {
                        // Keeps the previously selected address when the order carries none
                        order.selectedFulfillmentType?.details?.let { selectedAddress = it as Address }
                        if (selectedAddress == null) Info(
                            R.drawable.step_1,
                            resources.getString(R.string.hd_title),
                            resources.getString(R.string.co_shipping_subtitle)
                        )
                        else Info(
                            R.drawable.ic_checked,
                            resources.getString(R.string.hd_title),
                            "${selectedAddress!!.contactName}, ${selectedAddress!!.contactNumber}\n${selectedAddress!!.oneLiner}"
                        )
                    }
                    FulfillmentType.CNC -> {
                        // Same pattern for CNC with a Store. The chosen store is shown through its
                        // toString text.
                        order.selectedFulfillmentType?.details?.let { selectedStore = it as Store }
                        if (selectedStore == null) Info(
                            R.drawable.step_1,
                            resources.getString(R.string.cnc_title, ""),
                            resources.getString(R.string.co_shipping_subtitle)
                        )
                        else Info(
                            R.drawable.ic_checked,
                            resources.getString(R.string.cnc_title, ""),
                            selectedStore.toString()
                        )
                    }
                    else -> Info(
                        R.drawable.step_1,
                        resources.getString(R.string.co_shipping_title),
                        resources.getString(R.string.co_shipping_subtitle)
                    )
                }
            )
    }

    /**
     * Sets the click listener first, then delegates to the private overload that binds the row
     * content.
     */
    fun setPaymentSummary(callback: () -> Unit, paymentType: PaymentType?) {
        fulfillmentSummaryView.findViewById<InfoView>(R.id.payInfo)
            .setOnClickListener {
                callback()
            }
        setPaymentSummary(paymentType)
    }

    private fun setPaymentSummary(paymentType: PaymentType?) {
        fulfillmentSummaryView.findViewById<InfoView>(R.id.payInfo)
            .bindData(
                when {
                    (paymentType == PaymentType.CreditCard && getCardSummary(paymentType) != null) -> {
                        // Only a credit card whose details yield a summary gets the checked row
                        // with the card-type icon.
                        Info(
                            R.drawable.ic_checked,
                            resources.getString(R.string.co_payment_method),
                            getCardSummary(paymentType),
                            null,
                            getCardIconId((paymentType.details as Card).cardType)
                        )
                    }
                    (paymentType == PaymentType.COD) -> {
                        Info(
                            R.drawable.ic_checked,
                            resources.getString(R.string.co_payment_method),
                            resources.getString(R.string.payment_cod),
                            null,
                            R.drawable.cod
                        )
                    }
                    else -> {
                        // Reached for a null type, for any other type, or for a credit card with
                        // no details; the row then prompts the second step.
                        Info(
                            R.drawable.step_2,
                            resources.getString(R.string.co_payment_title),
                            resources.getString(R.string.co_payment_subtitle)
                        )
                    }
                }
            )
    }

    private fun getCardSummary(paymentType: PaymentType?): String? {
        // Returns null when the payment type or its details are null. Non-null details that are
        // not a Card make the cast throw.
        val card = paymentType?.details as Card? ?: return null
        return resources.getString(R.string.card_subtitle).format(card.cardEndsWith, card.expiry)
    }
}
