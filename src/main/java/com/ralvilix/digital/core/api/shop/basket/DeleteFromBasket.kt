/*
 * Issues a DELETE that removes one item from a basket; the basket and item path pieces each carry
 * their own leading slash.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

abstract class DeleteFromBasket(_context: Context, private val basketId: String, private val itemId: String) : BasketAPI(_context) {
    override fun getBasketID(): String? = "/$basketId"

    override fun getAPISubType(): String? = "/items/$itemId"

    override fun getRequestMethod(): String = "DELETE"
}
