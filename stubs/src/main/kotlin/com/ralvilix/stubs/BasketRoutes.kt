// Stand-in for the shop's basket, checkout and order API (OrderApi, PaymentApi): lines, add-ons, coupons,
// loyalty points, totals computed from the lines, fulfilment, payment methods, order placement and confirmation.
package com.ralvilix.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.time.Instant
import java.time.LocalDate

internal class BasketRoutes(private val stub: BackendStub, private val shop: ShopState) {
    private val api = BackendStub.API
    private val catalogue get() = stub.catalogueRoutes
    private val rules get() = shop.seed.delivery

    fun register(r: Router) {
        r.get("$api/orders/cart") { c -> Reply.ok(basketView(c.session)) }
        r.post("$api/orders/cart/item") { c -> mutate(c) { addLine(c, it) } }
        r.patch("$api/orders/cart/item/quantity") { c -> mutate(c) { setQuantity(c, it) } }
        r.delete("$api/orders/cart/item") { c -> mutate(c) { it.lines.remove(line(c, it)) } }
        r.patch("$api/orders/item/addons") { c -> mutate(c) { addAddon(c, it) } }
        r.delete("$api/orders/item/addons") { c -> mutate(c) { removeAddon(c, it) } }
        r.post("$api/orders/coupon") { c -> coupon(c, apply = true) }
        r.delete("$api/orders/coupon") { c -> coupon(c, apply = false) }
        r.post("$api/orders/apply-loyalty/points/{points}", Access.USER) { c -> mutate(c) { applyPoints(c, it) } }
        r.get("$api/shipments/fulfillment-methods") { c -> Reply.ok(fulfilmentMethods(shop.basketOf(c.session.owner))) }
        r.patch("$api/orders/shipping-details") { c -> mutate(c) { shippingDetails(c, it) } }
        r.put("$api/orders/shipments/notes") { c -> Reply.ok(saveNotes(c)) }
        r.get("$api/shipments/payment-methods") { c -> Reply.ok(paymentMethods(c.session, shop.basketOf(c.session.owner))) }
        r.patch("$api/orders/selected/payment-method") { c -> mutate(c) { selectPayment(c, it) } }
        r.post("$api/orders/initiate-payment") { c -> Reply.ok(initiatePayment(c)) }
        r.post("$api/orders/payment/signed-data") { c -> Reply.ok(stub.gatewayRoutes.signPayment(c, shop.basketOf(c.session.owner))) }
        r.post("$api/orders/cod/submit-order") { c -> Reply.ok(submitCashOnDelivery(c)) }
        r.put("$api/orders/submission", Access.USER) { c -> Reply.ok(submitWithLoyalty(c)) }
        r.get("$api/orders/confirmed/{orderId}") { c -> Reply.ok(confirmedOrder(c)) }
    }

    private fun mutate(c: Call, change: (Basket) -> Unit): Reply {
        val basket = shop.basketOf(c.session.owner)
        change(basket)
        return Reply.ok(basketView(c.session))
    }

    // ---- lines ----

    private fun itemOf(c: Call): Pair<ProductSeed, SkuSeed> {
        val productId = c.required("productId")
        val (product, sku) = shop.skus[c.required("skuId")] ?: fail("PRODUCT_NOT_FOUND", "We couldn't find the product ${c.body.str("skuId")}.")
        if (product.id != productId) fail("PRODUCT_NOT_FOUND", "SKU ${sku.id} does not belong to product $productId.")
        return product to sku
    }

    /** Units the shop can sell: online stock, or the best store's stock for click-and-collect. */
    private fun available(sku: SkuSeed) = maxOf(sku.stock, sku.storeStock.values.maxOrNull() ?: 0)

    private fun checkQuantity(product: ProductSeed, sku: SkuSeed, quantity: Int) {
        if (quantity > MAX_QUANTITY) fail("MAX_QUANTITY_EXCEEDED", "You can buy up to $MAX_QUANTITY of ${product.name}.")
        val left = available(sku)
        if (left <= 0) fail("OUT_OF_STOCK", "${product.name} is out of stock.")
        if (quantity > left) fail("INSUFFICIENT_STOCK", "Only $left of ${product.name} left in stock.")
    }

    private fun addLine(c: Call, basket: Basket) {
        val (product, sku) = itemOf(c)
        val quantity = c.body.int("quantity") ?: 1
        if (quantity < 1) badRequest("'quantity' must be at least 1")
        val addons = c.body.objects("addons").map { a ->
            addonFor(product, a.str("type") ?: badRequest("add-on 'type' is required"), a.str("addonId") ?: badRequest("'addonId' is required"))
        }
        val same = basket.lines.firstOrNull { l -> l.skuId == sku.id && l.addons.map { it.id }.toSet() == addons.map { it.second.id }.toSet() }
        val inBasket = basket.lines.filter { it.skuId == sku.id }.sumOf { it.quantity }
        checkQuantity(product, sku, inBasket + quantity)
        if (same != null) {
            same.quantity += quantity
        } else {
            basket.lines += Line(basket.nextSeq++, product.id, sku.id, quantity).also { line ->
                line.offerId = c.body.str("offerId") ?: sku.id
                addons.forEach { (type, a) -> line.addons += AppliedAddon(a.id, type, a.name, a.rate, "${product.id}-${a.id}") }
            }
        }
    }

    private fun line(c: Call, basket: Basket): Line {
        val seq = c.body.int("seqNumber")
        val skuId = c.required("skuId")
        return basket.lines.firstOrNull { (seq == null || it.seq == seq) && it.skuId == skuId }
            ?: fail("ITEM_NOT_IN_BASKET", "This item is no longer in your bag.")
    }

    private fun setQuantity(c: Call, basket: Basket) {
        val line = line(c, basket)
        val quantity = c.body.int("quantity") ?: badRequest("'quantity' is required")
        if (quantity <= 0) { basket.lines.remove(line); return }
        val (product, sku) = shop.skus.getValue(line.skuId)
        val others = basket.lines.filter { it !== line && it.skuId == line.skuId }.sumOf { it.quantity }
        checkQuantity(product, sku, others + quantity)
        line.quantity = quantity
    }

    // ---- add-ons (installation, warranty, gift wrap with message) ----

    private fun choices(product: ProductSeed): Map<String, List<AddonSeed>> = mapOf(
        "Installation" to product.installation,
        "Warranty" to product.warranty,
        "GiftWrap" to if (product.giftWrap) shop.seed.giftWraps else emptyList(),
    )

    private fun addonFor(product: ProductSeed, type: String?, id: String): Pair<String, AddonSeed> {
        val offered = choices(product).filterKeys { type == null || it.equals(type, ignoreCase = true) }
        for ((kind, list) in offered) list.firstOrNull { it.id == id }?.let { return kind to it }
        fail("ADDON_NOT_AVAILABLE", "This service is not available for ${product.name}.")
    }

    private fun addAddon(c: Call, basket: Basket) {
        val line = line(c, basket)
        val product = shop.products.getValue(line.productId)
        val (type, addon) = addonFor(product, null, c.body.str("addonId") ?: badRequest("'addonId' is required"))
        val note = c.body.str("note")?.trim()?.takeIf { it.isNotEmpty() }
        if (note != null && !addon.message) fail("NOTE_NOT_ALLOWED", "Only ${'$'}{shop.seed.giftWraps.filter { it.message }.joinToString { it.name }} takes a message.")
        if (note != null && note.length > GIFT_NOTE_MAX) fail("NOTE_TOO_LONG", "Gift messages can be up to $GIFT_NOTE_MAX characters.")
        line.addons.removeAll { it.type == type }
        line.addons += AppliedAddon(addon.id, type, addon.name, addon.rate, addon.uniqueId ?: "${product.id}-${addon.id}").also { it.note = note }
    }

    private fun removeAddon(c: Call, basket: Basket) {
        val line = line(c, basket)
        val id = c.body.str("addonId") ?: badRequest("'addonId' is required")
        if (!line.addons.removeAll { it.id == id }) fail("ADDON_NOT_FOUND", "This service is not on the item.")
    }

    // ---- coupons and loyalty points ----

    private fun coupon(c: Call, apply: Boolean): Reply {
        val code = c.query("couponCode")?.trim()?.uppercase() ?: badRequest("'couponCode' is required")
        val basket = shop.basketOf(c.session.owner)
        val refusal: Pair<String, String>? = if (apply) {
            val coupon = shop.coupons[code]
            when {
                coupon == null -> "INVALID_COUPON" to "The coupon code $code is not valid."
                code in basket.coupons -> "COUPON_ALREADY_APPLIED" to "The coupon $code is already applied."
                basket.coupons.isNotEmpty() -> "ONE_COUPON_ONLY" to "Only one coupon can be used per order. Remove ${basket.coupons.first()} first."
                basket.lines.isEmpty() -> "EMPTY_BASKET" to "Add items to your bag before using a coupon."
                else -> evaluate(coupon, price(basket, c.session)).takeIf { !it.ok }?.let { it.code to it.message }
            }
        } else if (code !in basket.coupons) "COUPON_NOT_APPLIED" to "The coupon $code is not applied to your bag." else null
        if (refusal == null) { if (apply) basket.coupons += code else basket.coupons.remove(code) }
        val message = refusal?.second ?: if (apply) "Coupon $code applied." else "Coupon $code removed."
        return Reply.ok(obj(
            "coupon" to obj("couponCode" to code, "success" to (refusal == null), "errorCode" to refusal?.first, "message" to message),
            "order" to basketView(c.session),
        ))
    }

    private fun applyPoints(c: Call, basket: Basket) {
        val points = c.param("points").toLongOrNull()?.takeIf { it >= 0 } ?: badRequest("Points must be a whole number")
        val user = shop.user(c.session.userId)!!
        if (!user.loyalty.linked) fail("LOYALTY_NOT_LINKED", "Link your loyalty account to use points.")
        if (points > user.loyalty.points) fail("INSUFFICIENT_POINTS", "You have ${user.loyalty.points} points.")
        if (points > 0 && points < MIN_REDEEM) fail("MIN_POINTS", "At least $MIN_REDEEM points can be redeemed at a time.")
        basket.loyaltyPoints = points
    }

    // ---- fulfilment and payment ----

    private fun fulfilmentMethods(basket: Basket): List<JsonObject> {
        val totals = price(basket, null)
        val stores = storesHolding(basket)
        val free = totals.itemSubTotal - totals.couponDiscount >= rules.freeDeliveryThreshold
        val hd = "Delivered in ${rules.minDays}-${rules.maxDays} days. " +
            if (free) "Free delivery on this order." else "Free over ${amount(rules.freeDeliveryThreshold)}."
        return listOfNotNull(
            obj("code" to "HomeDelivery", "name" to "Home delivery", "displayMessage" to hd),
            if (basket.lines.isNotEmpty() && stores.isEmpty()) null
            else obj("code" to "StorePickup", "name" to "Click & collect",
                "displayMessage" to "Free. Ready in ${rules.collectionMinDays}-${rules.collectionMaxDays} days at ${stores.size} store${if (stores.size == 1) "" else "s"}."),
        )
    }

    /** Stores that hold every line of the basket. */
    private fun storesHolding(basket: Basket) = shop.seed.stores.filter { store ->
        basket.lines.all { l -> val (p, s) = shop.skus.getValue(l.skuId); !p.onlineExclusive && (s.storeStock[store.id] ?: 0) >= l.quantity }
    }

    private fun shippingDetails(c: Call, basket: Basket) {
        val type = c.required("fulfilmentType").uppercase()
        val shipment = c.body.objects("shipments").firstOrNull() ?: badRequest("'shipments' needs one shipment")
        shipment.str("shipmentId")?.let { if (it.isNotEmpty() && it != basket.shipmentId) fail("SHIPMENT_NOT_FOUND", "Unknown shipment $it.") }
        when (type) {
            "HD" -> {
                val user = shop.user(c.session.userId)
                val saved = shipment.str("addressId")?.takeIf { it.isNotEmpty() }?.let { id ->
                    user?.addresses?.firstOrNull { it.id == id } ?: fail("ADDRESS_NOT_FOUND", "We couldn't find that address.")
                }
                // A saved address sent with a body ships as the body says (the contact typed at checkout), under the saved id.
                val address = shipment.objOf("address")?.let { stub.accountRoutes.readAddress(it) }?.also { a -> saved?.let { a.id = it.id } }
                    ?: saved ?: badRequest("Home delivery needs 'addressId' or 'address'")
                if (saved == null && user != null && shipment.bool("newAddress") == true) {
                    address.id = shop.next("A")
                    if (user.addresses.isEmpty()) address.preferred = true
                    user.addresses += address
                }
                basket.fulfilment = "HD"; basket.address = address; basket.storeId = null
                basket.shippingMethod = shipment.str("shippingMethod") ?: "standard"
                basket.contact = null
            }
            "CNC" -> {
                val store = shop.stores[shipment.str("storeId") ?: badRequest("Click & collect needs 'storeId'")]
                    ?: fail("STORE_NOT_FOUND", "We couldn't find that store.")
                val missing = basket.lines.filter { l ->
                    val (p, s) = shop.skus.getValue(l.skuId); p.onlineExclusive || (s.storeStock[store.id] ?: 0) < l.quantity
                }.map { shop.products.getValue(it.productId).name }
                if (missing.isNotEmpty()) fail("NOT_AVAILABLE_IN_STORE", "${store.name} can't offer: ${missing.joinToString()}.")
                val details = shipment.objOf("contactDetails") ?: badRequest("Click & collect needs 'contactDetails'")
                basket.contact = Contact().apply {
                    firstName = details.str("firstName") ?: badRequest("'firstName' is required")
                    lastName = details.str("lastName") ?: badRequest("'lastName' is required")
                    email = details.str("email") ?: badRequest("'email' is required")
                    phone.dialCode = details.objOf("mobile")?.str("dialCode") ?: shop.seed.country.dialCode
                    phone.number = details.objOf("mobile")?.str("number") ?: badRequest("'mobile' is required")
                }
                if (!isEmail(basket.contact!!.email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
                basket.fulfilment = "CNC"; basket.storeId = store.id; basket.address = null
                basket.shippingMethod = shipment.str("shippingMethod") ?: "collect"
            }
            else -> badRequest("Unknown fulfilmentType '$type'")
        }
        if (basket.payment != null && basket.payment !in paymentMethods(c.session, basket)) basket.payment = null
    }

    private fun saveNotes(c: Call): Boolean {
        val basket = shop.basketOf(c.session.owner)
        for ((shipmentId, note) in c.body.entrySet()) {
            if (shipmentId != basket.shipmentId) fail("SHIPMENT_NOT_FOUND", "Unknown shipment $shipmentId.")
            val text = if (note.isJsonNull) "" else note.asString.trim()
            if (text.length > NOTE_MAX) fail("NOTE_TOO_LONG", "Notes can be up to $NOTE_MAX characters.")
            basket.note = text.ifEmpty { null }
        }
        return true
    }

    /** PaymentType names the basket may use: the config's lists for its fulfilment, COD capped by amount, Loyalty for linked customers. */
    fun paymentMethods(session: Session, basket: Basket): List<String> {
        val config = shop.seed.config
        val base = if (basket.fulfilment == "CNC") config.strings("availableCNCPayments") else config.strings("availableHDPayments")
        val totals = price(basket, session)
        val user = shop.user(session.userId)
        return base.filter { it != "COD" || totals.total <= rules.codLimit } +
            listOfNotNull("Loyalty".takeIf { user != null && user.loyalty.linked && user.loyalty.points >= MIN_REDEEM })
    }

    private fun selectPayment(c: Call, basket: Basket) {
        val method = c.query("paymentMethod")?.let { if (it == "Card") "CreditCard" else it } ?: badRequest("'paymentMethod' is required")
        if (method !in paymentMethods(c.session, basket)) fail("PAYMENT_METHOD_NOT_AVAILABLE", "$method can't be used for this order.")
        basket.payment = method
    }

    private fun initiatePayment(c: Call): JsonObject {
        val basket = shop.basketOf(c.session.owner)
        val methods = c.body.strings("paymentMethods").map { if (it == "Card") "CreditCard" else it }
        if (!c.body.has("paymentMethods")) badRequest("'paymentMethods' is required")
        fun refuse(code: Int, text: String): Nothing =
            fail("PAYMENT_INIT_FAILED", text, obj("success" to false, "errorCode" to code, "errorMessage" to text))
        runCatching { checkReady(basket, c.session) }.onFailure { if (it is ApiFailure) refuse(1001, it.message!!) else throw it }
        val totals = price(basket, c.session)
        if (methods.isEmpty() && totals.balance > 0) refuse(1002, "Choose how to pay the remaining ${amount(totals.balance)}.")
        val allowed = paymentMethods(c.session, basket)
        methods.firstOrNull { it !in allowed }?.let { refuse(1003, "$it can't be used for this order.") }
        return obj("success" to true)
    }

    // ---- totals ----

    class LinePrice(val line: Line, val product: ProductSeed, val sku: SkuSeed, val promo: Double) {
        val gross = sku.price * line.quantity
        val addons = line.addons.sumOf { it.rate } * line.quantity
        val discounted get() = gross - promo
        val total get() = discounted + addons
    }

    class CouponResult(val coupon: CouponSeed, val ok: Boolean, val code: String, val message: String, val discount: Double, val freeDelivery: Boolean)

    class Totals(
        val lines: List<LinePrice>, val coupons: List<CouponResult>, val delivery: Double, val deliveryFee: Double,
        val loyaltyPoints: Long, val loyaltyAmount: Double, val vat: Double, val threshold: Double,
    ) {
        val subTotal = lines.sumOf { it.gross }
        val itemDiscount = lines.sumOf { it.promo }
        val itemSubTotal = lines.sumOf { it.total }
        val couponDiscount = coupons.filter { it.ok }.sumOf { it.discount }
        val total = itemSubTotal - couponDiscount + delivery
        val tax = total * vat / (100 + vat)
        val balance = total - loyaltyAmount
    }

    fun price(basket: Basket, session: Session?): Totals {
        val lines = basket.lines.map { l ->
            val (p, s) = shop.skus.getValue(l.skuId)
            val promo = p.promotion?.takeIf { l.quantity >= it.minQty }?.let { s.price * l.quantity * it.percent / 100 } ?: 0.0
            LinePrice(l, p, s, promo)
        }
        val draft = Totals(lines, emptyList(), 0.0, 0.0, 0, 0.0, shop.seed.vatPercentage, rules.freeDeliveryThreshold)
        val coupons = basket.coupons.mapNotNull { shop.coupons[it] }.map { evaluate(it, draft) }
        val afterCoupons = draft.itemSubTotal - coupons.filter { it.ok }.sumOf { it.discount }
        val fee = if (lines.isEmpty() || basket.fulfilment == "CNC") 0.0 else rules.homeDeliveryFee
        val free = afterCoupons >= rules.freeDeliveryThreshold || coupons.any { it.ok && it.freeDelivery }
        val delivery = if (free) 0.0 else fee
        val total = afterCoupons + delivery
        val burnRatio = shop.seed.config.dbl("loyaltyBurnRatio") ?: 100.0
        val points = if (session?.userId != null) basket.loyaltyPoints else 0L
        return Totals(lines, coupons, delivery, fee, points, minOf(points / burnRatio, total), shop.seed.vatPercentage, rules.freeDeliveryThreshold)
    }

    private fun evaluate(c: CouponSeed, totals: Totals): CouponResult {
        fun no(code: String, message: String) = CouponResult(c, false, code, message, 0.0, false)
        if (c.expires.isNotEmpty() && LocalDate.now().isAfter(LocalDate.parse(c.expires))) return no("COUPON_EXPIRED", "The coupon ${c.code} expired on ${c.expires}.")
        val eligible = totals.lines.filter { l ->
            (c.brand.isEmpty() || l.product.brand == c.brand) && (c.category.isEmpty() || c.category in shop.lineage(l.product.category))
        }
        if (eligible.isEmpty()) return no("COUPON_NOT_APPLICABLE", "The coupon ${c.code} doesn't apply to the items in your bag.")
        if (totals.itemSubTotal < c.minSpend) {
            return no("MIN_SPEND_NOT_MET", "Spend ${amount(c.minSpend - totals.itemSubTotal)} more to use ${c.code}.")
        }
        val base = eligible.sumOf { it.discounted }
        return when (c.type) {
            "PERCENT" -> CouponResult(c, true, "", "${c.title} applied.", base * c.value / 100, false)
            "AMOUNT" -> CouponResult(c, true, "", "${c.title} applied.", minOf(c.value, base), false)
            else -> CouponResult(c, true, "", "${c.title} applied.", 0.0, true)
        }
    }

    // ---- rendering (OrderResponse) ----

    /** The caller's basket, first dropping lines that sold out and trimming quantities to what is left. */
    fun basketView(session: Session): JsonObject {
        val basket = shop.basketOf(session.owner)
        val iterator = basket.lines.iterator()
        while (iterator.hasNext()) {
            val line = iterator.next()
            val (product, sku) = shop.skus.getValue(line.skuId)
            val left = available(sku)
            if (left <= 0) {
                iterator.remove()
                basket.removed += obj("productId" to product.id, "skuId" to sku.id, "name" to product.name, "itemName" to product.name,
                    "imageUrl" to catalogue.url(sku.images.firstOrNull()), "errorCode" to "OUT_OF_STOCK", "quantity" to line.quantity, "seqNumber" to line.seq)
            } else if (line.quantity > left) line.quantity = left
        }
        val totals = price(basket, session)
        val view = render(basket, session.owner, session.userId, totals, payments(basket, totals))
        if (basket.removed.isNotEmpty()) { view.add("removedItems", json(basket.removed.toList())); basket.removed.clear() }
        return view
    }

    private fun payments(basket: Basket, totals: Totals): List<JsonObject> = listOfNotNull(
        basket.payment?.takeIf { it != "Loyalty" }?.let { obj("paymentMethod" to it) },
        if (totals.loyaltyPoints > 0) obj("paymentMethod" to "Loyalty", "loyalty" to obj("pointsRedeemed" to totals.loyaltyPoints.toString())) else null,
    )

    fun render(basket: Basket, owner: String?, userId: String?, totals: Totals, payments: List<JsonObject>): JsonObject {
        val lines = totals.lines.map { lp -> lineJson(basket, lp, owner) }
        val closeness = when {
            basket.fulfilment == "CNC" || totals.lines.isEmpty() -> null
            totals.delivery == 0.0 -> obj("percentageCompleted" to 100.0, "message" to "You've unlocked free delivery.")
            else -> {
                val spent = totals.itemSubTotal - totals.couponDiscount
                obj("percentageCompleted" to minOf(100.0, spent / totals.threshold * 100),
                    "message" to "Add ${amount(totals.threshold - spent)} more for free delivery.")
            }
        }
        val store = basket.storeId?.let { shop.stores[it] }
        val address = basket.address?.let { addressJson(shop, it) }
            ?: basket.contact?.let { contactJson(it) }
        val shipment = obj(
            "shipmentId" to basket.shipmentId, "fulfilmentType" to basket.fulfilment, "shippingMethod" to basket.shippingMethod,
            "shippingAddress" to address,
            "collectionCenter" to store?.id, "collectionCenterName" to store?.name, "storeDetails" to store?.let { catalogue.store(it) },
            "priceInfo" to obj("grossPrice" to totals.delivery, "discountedShippingCharge" to obj("grossPrice" to totals.delivery),
                "closenessQualifiers" to listOfNotNull(closeness)),
            "minNoOfDaysToDeliver" to if (basket.fulfilment == "CNC") rules.collectionMinDays else rules.minDays,
            "maxNoOfDaysToDeliver" to if (basket.fulfilment == "CNC") rules.collectionMaxDays else rules.maxDays,
            "vendorName" to rules.sellerName, "note" to basket.note,
        )
        val adjustments = totals.lines.filter { it.promo > 0 }.map {
            obj("adjustmentId" to it.product.promotion!!.id, "adjustmentName" to it.product.promotion!!.callout, "grossPrice" to -it.promo)
        } + totals.coupons.filter { it.ok && it.discount > 0 }.map {
            obj("adjustmentId" to it.coupon.code, "adjustmentName" to it.coupon.title, "grossPrice" to -it.discount)
        }
        val priceInfo = obj(
            "currencyCode" to shop.seed.currency,
            "subTotal" to obj("grossPrice" to totals.subTotal),
            "discountedItemSubTotal" to totals.itemSubTotal,
            "discountedSubTotal" to totals.itemSubTotal - totals.couponDiscount,
            "discount" to totals.itemDiscount + totals.couponDiscount,
            "discountedShippingCharge" to obj("grossPrice" to totals.delivery),
            "grossPrice" to totals.total, "netPrice" to totals.total - totals.tax,
            "tax" to obj("taxPercentage" to totals.vat, "amount" to totals.tax),
            "adjustments" to adjustments,
            "maxBenefitInfo" to totals.coupons.firstOrNull { it.ok }?.let {
                obj("calloutMessage" to it.coupon.title, "badge" to it.coupon.code,
                    "discountPercentage" to if (it.coupon.type == "PERCENT") it.coupon.value else 0.0)
            },
        )
        return obj(
            "id" to basket.id, "status" to "Cart", "email" to emailOf(basket, userId),
            "lineItems" to lines,
            // The app's OrderResponse class is not in the tree; its mapper reads `priceInfoResponse`, and every other
            // model names that JSON key `priceInfo`, so both keys carry the same object.
            "priceInfo" to priceInfo, "priceInfoResponse" to priceInfo,
            "balanceAmountForPayment" to totals.balance,
            "shipments" to listOf(shipment),
            "appliedCoupons" to totals.coupons.map {
                obj("couponCode" to it.coupon.code, "couponId" to it.coupon.code, "promotionId" to "PROMO-${it.coupon.code}",
                    "promotionTitle" to it.coupon.title, "discountAmount" to it.discount,
                    "discountPercentage" to if (it.coupon.type == "PERCENT") it.coupon.value else 0.0, "message" to it.message)
            },
            "payments" to payments,
            "shippedTo" to (store?.name ?: basket.address?.let { a -> "${a.addressLine1}, ${cityName(a)}" }),
        )
    }

    private fun amount(value: Double) = "${shop.seed.currency} ${decimal(value)}"

    private fun emailOf(basket: Basket, userId: String?): String? =
        basket.contact?.email ?: basket.address?.email?.takeIf { it.isNotEmpty() } ?: shop.user(userId)?.email ?: basket.email

    private fun cityName(a: Address) = shop.cities[a.city]?.name ?: a.city

    private fun lineJson(basket: Basket, lp: LinePrice, owner: String?): JsonObject {
        val l = lp.line
        val product = catalogue.product(lp.product, lp.sku, owner)
        val promo = lp.product.promotion
        product.add("priceInfo", obj(
            "currencyCode" to shop.seed.currency,
            "basePrice" to lp.sku.listPrice, "listPrice" to lp.sku.listPrice, "salePrice" to lp.sku.price,
            "singleQuantityPrice" to obj("grossPrice" to lp.sku.price), "subTotal" to obj("grossPrice" to lp.gross),
            "discountedSubTotal" to lp.discounted, "discountedItemSubTotal" to lp.discounted, "grossPrice" to lp.total,
            "onSale" to (lp.sku.price < lp.sku.listPrice), "discounted" to (lp.promo > 0 || lp.sku.price < lp.sku.listPrice),
            "tax" to obj("taxPercentage" to shop.seed.vatPercentage, "amount" to lp.total * shop.seed.vatPercentage / (100 + shop.seed.vatPercentage)),
            "adjustments" to if (lp.promo > 0) listOf(obj("adjustmentId" to promo!!.id, "adjustmentName" to promo.callout, "grossPrice" to -lp.promo)) else emptyList(),
            "maxBenefitInfo" to promo?.let { obj("calloutMessage" to it.callout, "badge" to "Multi-buy", "discountPercentage" to it.percent) },
            "closenessQualifiers" to if (promo != null && l.quantity < promo.minQty) listOf(obj(
                "percentageCompleted" to l.quantity * 100.0 / promo.minQty,
                "message" to "Add ${promo.minQty - l.quantity} more to save ${promo.percent.toInt()}%.")) else emptyList(),
            "offerId" to (l.offerId ?: lp.sku.id),
        ))
        val choices = choices(lp.product)
        product.add("availableAddons", obj(
            "Installation" to choices.getValue("Installation").map { catalogue.addonItem(lp.product, "Installation", it) },
            "Warranty" to choices.getValue("Warranty").map { catalogue.addonItem(lp.product, "Warranty", it) },
            "GiftWrap" to choices.getValue("GiftWrap").map { catalogue.addonItem(lp.product, "GiftWrap", it) },
        ))
        product.add("addons", json(l.addons.map {
            obj("addonId" to it.id, "freeItem" to false, "itemName" to it.name, "seqNumber" to l.seq, "type" to it.type,
                "uniqueId" to it.uniqueId, "attributes" to it.note?.let { n -> obj("note" to n) })
        }))
        product.addProperty("quantity", l.quantity)
        product.addProperty("seqNumber", l.seq)
        product.addProperty("shipmentId", basket.shipmentId)
        product.addProperty("offerId", l.offerId ?: lp.sku.id)
        return product
    }

    // ---- placing and reading orders ----

    /** Throws the refusal that keeps this basket from being ordered. */
    fun checkReady(basket: Basket, session: Session) {
        if (basket.lines.isEmpty()) fail("EMPTY_BASKET", "Your bag is empty.")
        when (basket.fulfilment) {
            null -> fail("FULFILMENT_REQUIRED", "Choose home delivery or click & collect first.")
            "HD" -> basket.lines.forEach { l ->
                val (p, s) = shop.skus.getValue(l.skuId)
                if (s.stock < l.quantity) fail("INSUFFICIENT_STOCK", "Only ${s.stock} of ${p.name} can be delivered.")
            }
            "CNC" -> basket.lines.forEach { l ->
                val (p, s) = shop.skus.getValue(l.skuId)
                if ((s.storeStock[basket.storeId] ?: 0) < l.quantity) fail("NOT_AVAILABLE_IN_STORE", "${p.name} is no longer available in the chosen store.")
            }
        }
        if (emailOf(basket, session.userId).isNullOrEmpty()) fail("EMAIL_REQUIRED", "An e-mail address is needed for the order confirmation.")
    }

    private fun submitCashOnDelivery(c: Call): JsonObject {
        val basket = shop.basketOf(c.session.owner)
        if (basket.payment != null && basket.payment != "COD") fail("PAYMENT_METHOD_MISMATCH", "The selected payment method is ${basket.payment}.")
        if ("COD" !in paymentMethods(c.session, basket)) fail("PAYMENT_METHOD_NOT_AVAILABLE", "Cash on delivery can't be used for this order.")
        return placeOrder(basket, c.session, obj("paymentMethod" to "COD"))
    }

    private fun submitWithLoyalty(c: Call): JsonObject {
        val basket = shop.basketOf(c.session.owner)
        val totals = price(basket, c.session)
        if (totals.loyaltyPoints <= 0) fail("NO_POINTS_APPLIED", "Apply loyalty points first.")
        if (totals.balance > 0.005) fail("BALANCE_DUE", "${amount(totals.balance)} is still to be paid.")
        return placeOrder(basket, c.session, null)
    }

    /** Turns the basket into an order: stock is taken, points are burned and earned, and the owner gets an empty basket. */
    fun placeOrder(basket: Basket, session: Session, payment: JsonObject?): JsonObject {
        checkReady(basket, session)
        val totals = price(basket, session)
        val payments = listOfNotNull(payment) +
            listOfNotNull(if (totals.loyaltyPoints > 0) obj("paymentMethod" to "Loyalty", "loyalty" to obj("pointsRedeemed" to totals.loyaltyPoints.toString())) else null)
        for (l in basket.lines) {
            val sku = shop.skus.getValue(l.skuId).second
            if (basket.fulfilment == "CNC") sku.storeStock[basket.storeId!!] = sku.storeStock.getValue(basket.storeId!!) - l.quantity
            else sku.stock -= l.quantity
        }
        val order = record(basket, session.owner, session.userId, totals, payments, Instant.now())
        shop.user(session.userId)?.let { user ->
            val where = basket.storeId?.let { shop.stores[it]?.name } ?: "Online"
            if (totals.loyaltyPoints > 0) {
                user.loyalty.points -= totals.loyaltyPoints
                user.transactions += tx(-totals.loyaltyAmount, -totals.loyaltyPoints, where, order.orderNo)
            }
            if (user.loyalty.linked) {
                val earned = (totals.balance * (shop.seed.config.dbl("loyaltyEarnRatio") ?: 1.0)).toLong()
                user.loyalty.points += earned
                user.transactions += tx(totals.balance, earned, where, order.orderNo)
            }
        }
        shop.baskets[session.owner] = Basket(shop.next("C"), session.owner)
        return orderView(order)
    }

    private fun tx(amount: Double, points: Long, store: String, orderNo: String) = LoyaltyTx().apply {
        this.amount = money(amount).toString(); billingTime = isoSeconds(); pointsIssued = points.toString(); this.store = store
        this.orderNo = orderNo
    }

    fun record(basket: Basket, owner: String, userId: String?, totals: Totals, payments: List<JsonObject>, at: Instant, orderNo: String? = null): Order {
        val order = Order(basket.id, orderNo ?: "TRU${10_000_000 + shop.sequence++}", owner, userId, at)
        order.history += isoMinute(at) to "Processing"
        order.snapshot = render(basket, owner, userId, totals, payments).apply {
            addProperty("orderNo", order.orderNo)
            addProperty("orderDate", isoMinute(at))
        }
        order.origin = stub.origin()
        shop.orders += order
        return order
    }

    fun orderView(order: Order): JsonObject = (
        if (order.origin == stub.origin()) order.snapshot.deepCopy()
        else JsonParser.parseString(order.snapshot.toString().replace(order.origin, stub.origin())).asJsonObject
    ).apply {
        addProperty("status", order.status)
        val history = JsonArray().also { a -> order.history.forEach { (date, status) -> a.add(obj("date" to date, "status" to status)) } }
        getAsJsonArray("shipments").forEach { it.asJsonObject.add("history", history) }
        if (order.status == "Delivered") getAsJsonArray("shipments").forEach { it.asJsonObject.addProperty("deliveredDate", order.history.last().first) }
    }

    private fun confirmedOrder(c: Call): JsonObject {
        val id = c.param("orderId")
        val order = shop.orders.firstOrNull { (it.id == id || it.orderNo == id) && (it.owner == c.session.owner || (it.userId != null && it.userId == c.session.userId)) }
            ?: fail("ORDER_NOT_FOUND", "We couldn't find the order $id.")
        return orderView(order)
    }

    /** Rebuilds the seeded customers' past orders through the same pricing, so their totals add up. */
    fun seedOrders() {
        for (user in shop.users) for (o in user.orders) {
            val basket = Basket(shop.next("C"), user.id)
            for (l in o.lines) {
                val (p, s) = shop.skus[l.sku] ?: error("seed order ${o.orderNo}: unknown SKU ${l.sku}")
                basket.lines += Line(basket.nextSeq++, p.id, s.id, l.quantity)
            }
            basket.fulfilment = o.fulfilment
            if (o.fulfilment == "HD") {
                basket.address = user.addresses.firstOrNull { it.id == o.addressId } ?: error("seed order ${o.orderNo}: unknown address ${o.addressId}")
                basket.shippingMethod = "standard"
            } else {
                basket.storeId = o.storeId
                basket.shippingMethod = "collect"
                basket.contact = Contact().apply { firstName = user.firstName; lastName = user.lastName; email = user.email; phone = user.mobile }
            }
            val order = record(basket, user.id, user.id, price(basket, null), listOf(obj("paymentMethod" to o.payment)), Instant.parse(o.placed), o.orderNo)
            order.status = o.status
            order.history.clear()
            o.history.forEach { order.history += isoMinute(Instant.parse(it.at)) to it.status }
        }
    }

    /** After a guest signs in, their basket lines and wishlist move to the customer's. */
    fun mergeGuestInto(guest: Session, user: Session) {
        shop.baskets.remove(guest.owner)?.let { from ->
            val into = shop.basketOf(user.owner)
            for (l in from.lines) {
                val existing = into.lines.firstOrNull { it.skuId == l.skuId && it.addons.isEmpty() && l.addons.isEmpty() }
                if (existing != null) existing.quantity = minOf(MAX_QUANTITY, existing.quantity + l.quantity)
                else into.lines += Line(into.nextSeq++, l.productId, l.skuId, l.quantity).also { it.addons += l.addons; it.offerId = l.offerId }
            }
            if (into.coupons.isEmpty()) into.coupons += from.coupons
        }
        shop.wishlists.remove(guest.owner)?.let { from ->
            val into = shop.wishlistOf(user.owner)
            from.skus.filter { it !in into.skus }.forEach { into.skus += it }
        }
    }

    companion object {
        const val MAX_QUANTITY = 10
        const val GIFT_NOTE_MAX = 150
        const val NOTE_MAX = 250
        const val MIN_REDEEM = 100L
    }
}
