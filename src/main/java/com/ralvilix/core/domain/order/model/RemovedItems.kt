/*
 * Item record in which all seven fields are nullable, so callers must handle each one being
 * absent.
 */
package com.ralvilix.core.domain.order.model

import java.io.Serializable

data class RemovedItems(
    val productId: String?,
    val skuId: String?,
    val name: String?,
    val imageUrl: String?,
    val errorCode: String?,
    val quantity: Int?,
    val seqNumber: Int?
) : Serializable
