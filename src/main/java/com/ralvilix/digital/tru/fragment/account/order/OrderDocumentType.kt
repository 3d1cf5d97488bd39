package com.ralvilix.digital.tru.fragment.account.order

/**
 * The documents of an order that the order detail screen opens in the browser screen; the title
 * shows in the app bar until the page's own title replaces it.
 */
enum class OrderDocumentType(val title: String) {
    INVOICE("Invoice"),
    TRACKING("Tracking")
}
