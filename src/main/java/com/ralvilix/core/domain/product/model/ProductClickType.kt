/*
 * The actions a product can receive; Product starts each one at PDP.
 */
package com.ralvilix.core.domain.product.model

enum class ProductClickType {
    PDP, Remove, MoveToWishlist, Quantity, Share
}
