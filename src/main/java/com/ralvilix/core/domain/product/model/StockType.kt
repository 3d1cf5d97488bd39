/*
 * Three stock levels: out of stock, in stock, below safety stock.
 */
package com.ralvilix.core.domain.product.model

enum class StockType {
    OutOfStock,
    InStock,
    BelowSafetyStock
}
