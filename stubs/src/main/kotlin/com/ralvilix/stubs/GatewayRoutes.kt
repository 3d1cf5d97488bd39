// Stand-in for the card gateway (a Secure-Acceptance-style billing service the app's WebView posts to) and for the
// shop's signing endpoints and result pages. It DECLINES every card unless BackendStub.approvePayments is true.
package com.ralvilix.stubs

import com.google.gson.JsonObject
import java.net.URLEncoder
import java.nio.charset.StandardCharsets.UTF_8
import java.security.SecureRandom
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal class GatewayRoutes(private val stub: BackendStub, private val shop: ShopState) {
    /**
     * The HMAC key is random for each instance and lives only in memory, so a form signed before a
     * restart, or by another instance, comes back as "Signature mismatch". A real signing gateway
     * checks against a fixed secret key configured for the merchant profile.
     */
    private val secret = ByteArray(32).also { SecureRandom().nextBytes(it) }

    fun register(r: Router) {
        r.post(BackendStub.GATEWAY_PATH, Access.OPEN) { c -> pay(c.form) }
        r.get(BackendStub.GATEWAY_PATH, Access.OPEN) { _ -> Reply.html("Card gateway stand-in", "POST a signed card form here.") }
        r.get("/payment/{page}", Access.OPEN) { c -> resultPage(c.param("page"), c.query) }
    }

    /** POST users/card/signed-data: the signed form that saves a card (token only, no charge). */
    fun signCardSave(c: Call, user: User): JsonObject {
        val holder = c.required("cardHolderName").trim()
        val billing = user.addresses.firstOrNull { it.preferred } ?: user.addresses.firstOrNull()
            ?: fail("NO_BILLING_ADDRESS", "Add an address to your account before saving a card.")
        val request = GatewayRequest(shop.next("T"), TOKEN, c.session.owner, user.id, holder, saveCard = true, savedCardId = null)
        return signed(request, "create_payment_token", 0.0, billing.firstName.ifEmpty { user.firstName }, billing.lastName.ifEmpty { user.lastName },
            user.email, billing, null)
    }

    /** POST orders/payment/signed-data: the signed form that pays the basket's balance by card. */
    fun signPayment(c: Call, basket: Basket): JsonObject {
        val basketRoutes = stub.basketRoutes
        basketRoutes.checkReady(basket, c.session)
        val holder = c.required("cardHolderName").trim()
        val newCard = c.body.bool("newCard") ?: badRequest("'newCard' is required")
        val saveCard = c.body.bool("saveCard") ?: badRequest("'saveCard' is required")
        if ("CreditCard" !in basketRoutes.paymentMethods(c.session, basket)) fail("PAYMENT_METHOD_NOT_AVAILABLE", "Cards can't be used for this order.")
        if (basket.payment != null && basket.payment != "CreditCard") fail("PAYMENT_METHOD_MISMATCH", "The selected payment method is ${basket.payment}.")
        val user = shop.user(c.session.userId)
        if (saveCard && newCard && user == null) fail("SIGN_IN_TO_SAVE_CARD", "Sign in to save your card.")
        val saved = if (newCard) null else {
            val id = c.body.str("savedCardId")?.takeIf { it.isNotBlank() } ?: badRequest("'savedCardId' is required for a saved card")
            user?.cards?.firstOrNull { it.id == id } ?: fail("CARD_NOT_FOUND", "We couldn't find that card.")
        }
        val balance = basketRoutes.price(basket, c.session).balance
        if (balance <= 0) fail("NOTHING_TO_PAY", "Nothing is left to pay by card.")
        val contact = basket.contact
        val billing = basket.address ?: Address().apply {
            firstName = contact!!.firstName; lastName = contact.lastName; email = contact.email; phone = contact.phone
            shop.stores[basket.storeId]?.let { addressLine1 = it.addressLine1; city = it.city; area = it.area }
        }
        val email = basket.contact?.email ?: billing.email.ifEmpty { null } ?: user?.email ?: basket.email.orEmpty()
        val request = GatewayRequest(basket.id, PAYMENT, c.session.owner, user?.id, holder, saveCard && newCard, saved?.id)
        return signed(request, if (request.saveCard) "sale,create_payment_token" else "sale", balance,
            billing.firstName, billing.lastName, email, billing, saved?.id)
    }

    private fun signed(
        request: GatewayRequest, transactionType: String, amount: Double,
        first: String, last: String, email: String, billing: Address, token: String?,
    ): JsonObject {
        val uuid = UUID.randomUUID().toString()
        val fields = linkedMapOf(
            "access_key" to ACCESS_KEY, "profile_id" to PROFILE_ID, "transaction_uuid" to uuid,
            "signed_date_time" to DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC).format(Instant.now()),
            "locale" to "en-us", "transaction_type" to transactionType, "reference_number" to request.reference,
            "amount" to decimal(amount), "currency" to shop.seed.currency, "payment_method" to "card",
            "bill_to_forename" to first, "bill_to_surname" to last, "bill_to_email" to email,
            "bill_to_phone" to billing.phone.dialCode + billing.phone.number,
            "bill_to_address_line1" to billing.addressLine1.ifEmpty { "-" },
            "bill_to_address_city" to (shop.cities[billing.city]?.name ?: billing.city).ifEmpty { "-" },
            "bill_to_address_country" to shop.seed.country.code,
        )
        if (token != null) fields["payment_token"] = token
        fields["unsigned_field_names"] = "card_type,card_number,card_expiry_date,card_cvn"
        fields["signed_field_names"] = (fields.keys + "signed_field_names").joinToString(",")
        fields["signature"] = sign(fields)
        shop.gatewayRequests[uuid] = request
        return obj("paymentGatewayUrl" to stub.gatewayUrl(), "signedData" to fields)
    }

    private fun sign(fields: Map<String, String>): String {
        val names = fields.getValue("signed_field_names").split(',')
        val data = names.joinToString(",") { "$it=${fields[it].orEmpty()}" }
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return Base64.getEncoder().encodeToString(mac.doFinal(data.toByteArray(UTF_8)))
    }

    /** The gateway: checks the signature, then declines, or (with approvePayments) saves the card / places the order. */
    private fun pay(form: Map<String, String>): Reply {
        val request = shop.gatewayRequests.remove(form["transaction_uuid"].orEmpty())
            ?: return result(if (form["transaction_type"] == "create_payment_token") TOKEN else PAYMENT, false, "reason" to "Unknown or already used transaction")
        fun decline(reason: String) = result(request.kind, false, "reason" to reason, "reference" to request.reference)
        if (!form.containsKey("signed_field_names") || sign(form) != form["signature"]) return decline("Signature mismatch")
        if (!stub.approvePayments) return decline("Declined by the stand-in gateway")
        val card = readCard(form, request) ?: return decline("Invalid card details")
        val user = shop.user(request.userId)
        return when (request.kind) {
            TOKEN -> {
                val saved = saveCard(user ?: return decline("Unknown customer"), card, request.holder)
                result(TOKEN, true, "cardId" to saved.id)
            }
            else -> {
                val basket = shop.baskets[request.owner]
                if (basket == null || basket.id != request.reference) return decline("The bag has changed")
                val session = shop.sessions.values.firstOrNull { it.owner == request.owner } ?: return decline("Session ended")
                if (decimal(stub.basketRoutes.price(basket, session).balance) != form["amount"]) return decline("The amount has changed")
                val payment = obj("paymentMethod" to "CreditCard", "paymentCard" to obj(
                    "cardType" to card.type, "cardNumber" to card.masked, "cardHolderName" to request.holder,
                    "expirationMonth" to card.expiry.substringAfter('-'), "expirationYear" to card.expiry.substringBefore('-'),
                ))
                val order = try { stub.basketRoutes.placeOrder(basket, session, payment) } catch (e: ApiFailure) { return decline(e.message!!) }
                if (request.saveCard && user != null) saveCard(user, card, request.holder)
                result(PAYMENT, true, "orderId" to order.str("id"), "orderNo" to order.str("orderNo"))
            }
        }
    }

    private fun readCard(form: Map<String, String>, request: GatewayRequest): SavedCard? {
        val cvn = form["card_cvn"].orEmpty()
        if (request.kind == PAYMENT && !Regex("\\d{3,4}").matches(cvn)) return null
        request.savedCardId?.let { id ->
            if (form["payment_token"] != id) return null
            return shop.user(request.userId)?.cards?.firstOrNull { it.id == id }
        }
        val number = form["card_number"].orEmpty().filter { it.isDigit() }
        if (number.length !in 12..19 || !luhn(number)) return null
        val expiry = runCatching { YearMonth.parse(form["card_expiry_date"].orEmpty(), DateTimeFormatter.ofPattern("MM-yyyy")) }.getOrNull() ?: return null
        if (expiry.isBefore(YearMonth.now())) return null
        val type = when (form["card_type"]) {
            "002" -> "MasterCard"
            "003" -> "Amex"
            else -> if (number.startsWith("4")) "Visa" else "Maestro"
        }
        return SavedCard().apply {
            this.type = type; masked = "XXXX-XXXX-XXXX-" + number.takeLast(4)
            this.expiry = "%04d-%02d".format(expiry.year, expiry.monthValue)
        }
    }

    private fun saveCard(user: User, card: SavedCard, holder: String): SavedCard =
        user.cards.firstOrNull { it.masked == card.masked && it.expiry == card.expiry }
            ?: card.apply { id = shop.next("K"); this.holder = holder }.also { user.cards += it }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, ch ->
        val d = ch - '0'; if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
    }.sum() % 10 == 0

    /** Redirects to the shop's result page whose URL the app's WebView client watches for. */
    private fun result(kind: String, ok: Boolean, vararg params: Pair<String, String?>): Reply {
        val page = "process-${if (kind == TOKEN) "token" else "payment"}-${if (ok) "success" else "failed"}"
        val query = params.filter { it.second != null }.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, UTF_8)}" }
        if (!ok) stub.log("gateway declined: ${params.firstOrNull { it.first == "reason" }?.second}")
        return Reply.redirect("${stub.origin()}/payment/$page" + if (query.isEmpty()) "" else "?$query")
    }

    private fun resultPage(page: String, query: Map<String, String>): Reply = when (page) {
        "process-payment-success" -> Reply.html("Payment accepted", "Order ${query["orderNo"].orEmpty()} is confirmed.")
        "process-payment-failed" -> Reply.html("Payment failed", query["reason"] ?: "The payment was declined.")
        "process-payment-response" -> Reply.html("Processing payment", "Please wait.")
        "process-token-success" -> Reply.html("Card saved", "Your card was saved.")
        "process-token-failed" -> Reply.html("Card not saved", query["reason"] ?: "The card was declined.")
        else -> notFound("No page $page")
    }

    companion object {
        const val TOKEN = "TOKEN"
        const val PAYMENT = "PAYMENT"
        /**
         * These are fixed strings, and pay() never checks the access_key or profile_id sent back
         * in the form. A real gateway checks both against the merchant's configured credentials
         * and rejects the request if either is unknown.
         */
        const val ACCESS_KEY = "stub-access-key"
        const val PROFILE_ID = "stub-profile"
    }
}
