/*
 * Issues a DELETE that removes the coupon discountId from the basket basketID; both path pieces
 * carry leading slashes.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

abstract class RemoveDiscountAPI(_context: Context, private val basketID: String, private val discountId: String) : BasketAPI(_context) {

    override fun getBasketID(): String? = "/$basketID"

    override fun getAPISubType(): String? = "/coupons/$discountId"

    override fun getRequestMethod(): String = "DELETE"
}
