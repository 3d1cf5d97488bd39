package com.ralvilix.core.domain.product.model

/**
 * Placeholder Product that carries only the id. Every other field is empty, zero or false, stock
 * is OutOfStock, and qty is 1.
 */
fun mapProduct(productId: String): Product = Product(
    productId,
    "", "", "",
    productSearchFlag = null,
    promoFlag = null,
    categories = listOf(),
    images = listOf(),
    normalRate = 0.0,
    subProductRate = 0.0,
    availableQty = 0.0,
    isStockAvailable = false,
    stockType = StockType.OutOfStock,
    maxQty = 0,
    digital = 0,
    attributes = listOf(),
    hasRegion = false,
    hasVariant = false,
    hasFlag = false,
    productDetails = ProductDetails(listOf()),
    relatedProducts = listOf(),
    tags = listOf(),
    brand = "",
    qty = 1,
    gridPrice = 0.0,
)
