/*
 * Create-basket response parsed by Gson: a basket_id when a basket was created, otherwise a fault;
 * either may be null.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CreateBasket(
        @SerializedName("basket_id") val basket_id: String?,
        @SerializedName("fault") val fault: Fault?
) : Serializable
