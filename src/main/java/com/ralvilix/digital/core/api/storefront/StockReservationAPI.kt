/*
 * Issues a GET to MobileApp-StockReservation and reduces the reply to a single boolean passed to
 * onSuccess. A reservation counts as made only when a non-blank reservationCode comes back.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context

abstract class StockReservationAPI(context: Context) : StoreFrontAPI(context) {

    override fun getReturnDataType(): Class<Any>? {
        return StockReservationResponse::class.java as Class<Any>
    }

    override fun onResult(item: Any?) {
        TODO("not implemented")
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is StockReservationResponse) {
            // For example, reservationCode "  " or null gives false, and "R1" gives true. The
            // error field is not consulted.
            onSuccess(anObject.reservationCode?.isNotBlank() ?: false)
        } else {
            // Non-matching or null replies also report false rather than calling onError.
            onSuccess(false)
        }
    }

    override fun getAPIType(): String? {
        TODO("not implemented")
    }

    abstract fun onSuccess(status: Boolean)

    override fun getAPIName(): String? {
        return "MobileApp-StockReservation"
    }

    override fun getRequestMethod(): String? {
        return "GET"
    }
}
