/*
 * Callbacks that pass a tracking URL or an invoice URL to whatever handles shipping-order actions.
 */
package com.ralvilix.digital.tru.component.componentinterface

interface ShippingOrdersClickListener {
    fun onTrackShipmentClicked(trackingUrl: String)
    fun onViewInvoiceClicked(invoiceUrl: String)
}
