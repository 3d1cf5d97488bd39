/*
 * Fetches one basket; the id is returned with a leading slash for path building.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

abstract class GetBasketAPI(_context: Context, private val basketID: String) : BasketAPI(_context) {
    override fun getBasketID(): String? = "/$basketID"
}
