package com.ralvilix.digital.core.model.product

/**
 * A wish-list entry: the list item's id (what DeleteFromWishlistAPI removes) with the product
 * document it holds, read as a ProductDetail.
 */
class ProductInWishlist(val itemId: String, map: Map<String, String>) : ProductDetail(map)
