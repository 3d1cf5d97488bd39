package com.ralvilix.digital.core.model.product

import java.io.Serializable

/**
 * A promotion on a product: its id and call-out message (either may be missing).
 */
data class ProductPromotion(
        var id: String? = null,
        var message: String? = null
) : Serializable
