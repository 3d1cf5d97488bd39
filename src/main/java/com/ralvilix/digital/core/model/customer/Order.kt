package com.ralvilix.digital.core.model.customer

import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.ralvilix.digital.core.api.shop.customer.order.OrderListItem
import com.ralvilix.digital.core.model.product.Product
import java.io.Serializable

/**
 * An order as the legacy screens and analytics use it: its number, products and amounts. Built
 * from an order (or basket) document, from a line of the customer's order list, or empty and
 * filled in (an "/order/<number>" link).
 */
class Order() : Serializable {

    var number: String = ""
    var productList: ArrayList<Product> = ArrayList()
    var total: Double = 0.0
    var tax: Double = 0.0
    var shippingTotal: Double = 0.0

    constructor(order: BasketResponse) : this() {
        number = order.order_no ?: ""
        order.product_items?.forEach { productList.add(Product(it)) }
        total = order.order_total
        tax = order.tax_total
        shippingTotal = order.shipping_total
    }

    /**
     * An order-list line carries no products, tax or shipping.
     */
    constructor(item: OrderListItem) : this() {
        number = item.order_no
        total = item.order_total
    }
}
