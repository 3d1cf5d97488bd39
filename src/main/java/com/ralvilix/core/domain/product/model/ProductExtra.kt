/*
 * Builds a placeholder Product from only an id. Every other field is an empty string, an empty
 * list, a zero price or false, the stock type is OutOfStock, and one unit is selected.
 */
package com.ralvilix.core.domain.product.model

fun mapProduct(productId: String): Product = Product(
    productId,
    "", "", "",
    thumbImageUrl = "",
    seqNumber = null,
    promotion = null,
    parentCategories = listOf(),
    imageList = listOf(),
    actualPrice = 0.0,
    subTotalPrice = 0.0,
    stock = 0,
    availableForHD = false,
    stockType = StockType.OutOfStock,
    totalPrice = 0.0,
    shareUrl = "",
    colorVariants = listOf(),
    availableForCnC = false,
    hasMoreVariants = false,
    isInWishlist = false,
    productDetails = ProductDetails(listOf()),
    adjustmentList = listOf(),
    badgeList = listOf(),
    brandName = "",
    quantitySelected = 1,
    salePrice = 0.0,
)
