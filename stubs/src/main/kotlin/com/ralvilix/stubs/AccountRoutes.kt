// Stand-in for the shop's customer-account API (ProfileApi, AddressApi, CardsApi, WishlistApi, UserOrderApi, LoyaltyApi):
// registration, profile, password change and reset, preferences, address book, saved cards, wishlist, orders, loyalty.
package com.ralvilix.stubs

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.security.SecureRandom

internal class AccountRoutes(private val stub: BackendStub, private val shop: ShopState) {
    private val api = BackendStub.API
    private val random = SecureRandom()

    fun register(r: Router) {
        r.post("$api/users/registration") { c -> Reply.ok(registerUser(c)) }
        r.get("$api/users/my-account/overview", Access.USER) { c -> Reply.ok(overview(me(c))) }
        r.patch("$api/users", Access.USER) { c -> Reply.ok(updateProfile(c, me(c))) }
        r.patch("$api/users/change-password", Access.USER) { c -> Reply.ok(changePassword(c, me(c))) }
        r.put("$api/users/forgot-password") { c -> Reply.ok(forgotPassword(c)) }
        r.put("$api/users/communication-preference", Access.USER) { c -> Reply.ok(preferences(c, me(c))) }

        r.get("$api/users/shipping-address", Access.USER) { c -> Reply.ok(me(c).addresses.map { addressJson(shop, it) }) }
        r.post("$api/users/shipping-address", Access.USER) { c -> Reply.ok(addAddress(c, me(c))) }
        r.patch("$api/users/shipping-address", Access.USER) { c -> Reply.ok(editAddress(c, me(c))) }
        r.delete("$api/users/shipping-address/{addressId}", Access.USER) { c -> Reply.ok(deleteAddress(c.param("addressId"), me(c))) }

        r.get("$api/users/cards", Access.USER) { c -> Reply.ok(me(c).cards.map(::cardJson)) }
        r.delete("$api/users/cards/{cardId}", Access.USER) { c -> Reply.ok(deleteCard(c.param("cardId"), me(c))) }
        r.post("$api/users/card/signed-data", Access.USER) { c -> Reply.ok(stub.gatewayRoutes.signCardSave(c, me(c))) }

        r.get("$api/wishlist") { c -> Reply.ok(listOf(wishlistJson(c.session))) }
        r.patch("$api/wishlist/item") { c -> Reply.ok(addToWishlist(c)) }
        r.delete("$api/wishlist/item") { c -> Reply.ok(removeFromWishlist(c)) }

        r.get("$api/users/orders", Access.USER) { c -> Reply.ok(orders(c)) }
        r.get("$api/users/orders/{orderNo}", Access.USER) { c -> Reply.ok(order(c)) }

        r.get("$api/loyalty/user/details", Access.USER) { c -> Reply.ok(loyaltyDetails(me(c))) }
        r.get("$api/loyalty/transactions", Access.USER) { c -> Reply.ok(transactions(me(c))) }
        r.post("$api/loyalty/otp/generation", Access.USER) { c -> generateOtp(me(c)) }
        r.post("$api/loyalty/otp/validation/{otp}", Access.USER) { c -> Reply.ok(verifyOtp(c.param("otp"), me(c))) }
    }

    private fun me(c: Call): User = shop.user(c.session.userId) ?: throw HttpFailure(401, "Unknown customer", "Unauthorized")

    // ---- profile ----

    private fun registerUser(c: Call): JsonObject {
        val email = c.required("email").trim()
        val password = c.required("password")
        if (!isEmail(email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
        if (shop.userByEmail(email) != null) fail("USER_ALREADY_EXISTS", "An account with $email already exists. Please sign in.")
        checkPassword(password)
        val mobile = c.body.objOf("mobile") ?: badRequest("'mobile' is required")
        val user = User().apply {
            id = shop.next("U"); this.email = email; this.password = password
            firstName = c.required("firstName"); lastName = c.required("lastName")
            this.mobile.dialCode = mobile.str("dialCode") ?: shop.seed.country.dialCode
            this.mobile.number = mobile.str("number").orEmpty()
            receiveEmail = c.body.bool("enableEmail") ?: false; receiveSMS = c.body.bool("enableSMS") ?: false
            title = c.body.str("salutation").orEmpty()
        }
        shop.users += user
        return obj("firstName" to user.firstName, "lastName" to user.lastName, "userId" to user.id)
    }

    private fun checkPassword(password: String) {
        if (password.length < 8 || password.none { it.isDigit() } || password.none { it.isLetter() }) {
            fail("WEAK_PASSWORD", "Passwords need at least 8 characters, with letters and numbers.")
        }
    }

    private fun overview(u: User) = obj(
        "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "title" to u.title.ifEmpty { null },
        "dateOfBirth" to u.dateOfBirth.ifEmpty { null }, "gender" to u.gender.ifEmpty { null },
        "loyaltyLinked" to u.loyalty.linked, "points" to u.loyalty.points.toString(), "userId" to u.id,
        "mobileNumber" to obj("dialCode" to u.mobile.dialCode, "number" to u.mobile.number),
        "receiveEmailNotifications" to u.receiveEmail, "receiveSMSNotifications" to u.receiveSMS,
    )

    private fun updateProfile(c: Call, u: User): JsonObject {
        val mobile = c.body.objOf("mobile") ?: badRequest("'mobile' is required")
        c.body.str("email")?.trim()?.takeIf { !it.equals(u.email, true) }?.let { email ->
            if (!isEmail(email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
            if (shop.userByEmail(email) != null) fail("EMAIL_IN_USE", "$email is used by another account.")
            u.email = email
        }
        c.body.str("firstName")?.takeIf { it.isNotBlank() }?.let { u.firstName = it }
        c.body.str("lastName")?.takeIf { it.isNotBlank() }?.let { u.lastName = it }
        mobile.str("number")?.let { u.mobile.number = it }
        mobile.str("dialCode")?.let { u.mobile.dialCode = it }
        c.body.str("salutation")?.let { u.title = it }
        c.body.str("dateOfBirth")?.let { u.dateOfBirth = it }
        c.body.str("gender")?.let { g ->
            u.gender = listOf("Male", "Female").firstOrNull { it.equals(g, true) } ?: fail("INVALID_GENDER", "Gender must be Male or Female.")
        }
        return obj(
            "email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "salutation" to u.title,
            "dateOfBirth" to u.dateOfBirth.ifEmpty { null }, "gender" to u.gender.ifEmpty { null },
            "mobile" to obj("dialCode" to u.mobile.dialCode, "number" to u.mobile.number),
        )
    }

    private fun changePassword(c: Call, u: User): Boolean {
        val old = c.required("oldPassword")
        val new = c.required("newPassword")
        if (old != u.password) fail("INVALID_PASSWORD", "Your current password is not correct.")
        if (new == old) fail("SAME_PASSWORD", "The new password must differ from the current one.")
        checkPassword(new)
        u.password = new
        return true
    }

    /** Sends (here: prints) a reset link for a known e-mail; for an unknown one no link is sent (false). */
    private fun forgotPassword(c: Call): Boolean {
        val email = c.required("email").trim()
        if (!isEmail(email)) fail("INVALID_EMAIL", "Please enter a valid e-mail address.")
        val user = shop.userByEmail(email) ?: return false
        stub.log("password reset link for ${user.email}: ${stub.origin()}/reset-password?token=${java.util.UUID.randomUUID()}")
        return true
    }

    private fun preferences(c: Call, u: User): JsonObject {
        c.body.bool("receiveEmailNotifications")?.let { u.receiveEmail = it }
        c.body.bool("receiveSMSNotifications")?.let { u.receiveSMS = it }
        return obj("receiveEmailNotifications" to u.receiveEmail, "receiveSMSNotifications" to u.receiveSMS)
    }

    // ---- address book ----

    /** Reads and checks an AddressRequestBody (city and area are codes from the cities/areas calls). */
    fun readAddress(b: JsonObject): Address {
        fun need(key: String) = b.str(key)?.trim()?.takeIf { it.isNotEmpty() } ?: fail("INVALID_ADDRESS", "The address needs $key.")
        val city = shop.cities[need("city")] ?: fail("INVALID_ADDRESS", "We don't deliver to ${b.str("city")}.")
        val area = city.areas.firstOrNull { it.code == need("area") } ?: fail("INVALID_ADDRESS", "${b.str("area")} is not an area of ${city.name}.")
        val country = b.str("country")?.takeIf { it.isNotBlank() } ?: shop.seed.country.code
        if (!country.equals(shop.seed.country.code, true)) fail("INVALID_ADDRESS", "We only deliver within ${shop.seed.country.name}.")
        val phone = b.objOf("telephone1") ?: b.objOf("mobile") ?: fail("INVALID_ADDRESS", "The address needs a phone number.")
        val number = phone.str("number")?.filter { it.isDigit() }.orEmpty()
        if (number.length !in 7..12) fail("INVALID_PHONE", "Please enter a valid phone number.")
        val label = b.str("label") ?: "Home"
        if (label !in listOf("Home", "Office", "Store")) fail("INVALID_ADDRESS", "The label must be Home, Office or Store.")
        return Address().apply {
            id = b.str("id").orEmpty(); this.label = label
            firstName = b.str("firstName").orEmpty(); lastName = b.str("lastName").orEmpty(); email = b.str("email").orEmpty()
            this.phone.dialCode = phone.str("dialCode") ?: shop.seed.country.dialCode; this.phone.number = number
            addressLine1 = need("addressLine1"); addressLine2 = b.str("addressLine2").orEmpty()
            this.city = city.code; this.area = area.code; this.country = country.uppercase()
            note = b.str("note").orEmpty(); preferred = b.bool("prefferred") ?: false
        }
    }

    private fun addAddress(c: Call, u: User): JsonObject {
        if (u.addresses.size >= MAX_ADDRESSES) fail("ADDRESS_LIMIT", "You can keep up to $MAX_ADDRESSES addresses.")
        val address = readAddress(c.body).apply { id = shop.next("A") }
        if (u.addresses.isEmpty()) address.preferred = true
        if (address.preferred) u.addresses.forEach { it.preferred = false }
        u.addresses += address
        return addressJson(shop, address)
    }

    /** Edits an address; `prefferred: true` makes it the default one. */
    private fun editAddress(c: Call, u: User): JsonObject {
        val id = c.required("id")
        val index = u.addresses.indexOfFirst { it.id == id }.takeIf { it >= 0 } ?: fail("ADDRESS_NOT_FOUND", "We couldn't find that address.")
        val wasDefault = u.addresses[index].preferred
        val address = readAddress(c.body).apply { this.id = id }
        if (address.preferred) u.addresses.forEach { it.preferred = false }
        else if (wasDefault) address.preferred = true
        u.addresses[index] = address
        return addressJson(shop, address)
    }

    private fun deleteAddress(id: String, u: User): String {
        val address = u.addresses.firstOrNull { it.id == id } ?: fail("ADDRESS_NOT_FOUND", "We couldn't find that address.")
        u.addresses.remove(address)
        if (address.preferred) u.addresses.firstOrNull()?.preferred = true
        return id
    }

    // ---- saved cards ----

    private fun cardJson(card: SavedCard) = obj(
        "cardId" to card.id, "cardType" to card.type, "maskedCardNumber" to card.masked, "cardHolderName" to card.holder, "cardExpiry" to card.expiry,
    )

    private fun deleteCard(id: String, u: User): String {
        if (!u.cards.removeAll { it.id == id }) fail("CARD_NOT_FOUND", "We couldn't find that card.")
        return id
    }

    // ---- wishlist ----

    private fun wishlistJson(session: Session): JsonObject {
        val list = shop.wishlistOf(session.owner)
        return obj(
            "id" to list.id, "name" to "My wishlist", "preffered" to true,
            "items" to list.skus.mapNotNull { shop.skus[it] }.map { (p, s) -> stub.catalogueRoutes.product(p, s, session.owner) },
            "removedItems" to emptyList<Any>(),
        )
    }

    private fun addToWishlist(c: Call): JsonObject {
        val productId = c.required("productId")
        val (product, sku) = shop.skus[c.required("skuId")] ?: shop.sku(productId) ?: fail("PRODUCT_NOT_FOUND", "We couldn't find the product $productId.")
        if (product.id != productId) fail("PRODUCT_NOT_FOUND", "SKU ${sku.id} does not belong to product $productId.")
        val list = shop.wishlistOf(c.session.owner)
        if (sku.id !in list.skus) {
            if (list.skus.size >= MAX_WISHLIST) fail("WISHLIST_FULL", "Your wishlist can hold $MAX_WISHLIST items.")
            list.skus += sku.id
        }
        return wishlistJson(c.session)
    }

    private fun removeFromWishlist(c: Call): JsonObject {
        val list = shop.wishlistOf(c.session.owner)
        if (c.query("wishlistId") != list.id) fail("WISHLIST_NOT_FOUND", "We couldn't find that wishlist.")
        val skuId = c.query("skuId") ?: badRequest("'skuId' is required")
        val productId = c.query("productId") ?: badRequest("'productId' is required")
        if (shop.skus[skuId]?.first?.id != productId || !list.skus.remove(skuId)) fail("ITEM_NOT_IN_WISHLIST", "This item is not in your wishlist.")
        return wishlistJson(c.session)
    }

    // ---- order history ----

    private fun orders(c: Call): JsonObject {
        val status = c.query("status") ?: "All"
        val page = c.query("page")?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
        val size = c.query("size")?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val mine = shop.orders.filter { it.userId == c.session.userId && (status.equals("All", true) || it.status.equals(status, true)) }
            .sortedByDescending { it.placedAt }
        return obj("totalRecords" to mine.size, "orders" to mine.drop(page * size).take(size).map { stub.basketRoutes.orderView(it) })
    }

    private fun order(c: Call): JsonObject {
        val key = c.param("orderNo")
        val order = shop.orders.firstOrNull { (it.orderNo == key || it.id == key) && it.userId == c.session.userId }
            ?: fail("ORDER_NOT_FOUND", "We couldn't find the order $key.")
        return stub.basketRoutes.orderView(order)
    }

    // ---- loyalty ----

    private fun loyaltyDetails(u: User): JsonObject {
        if (!u.loyalty.linked) fail("LOYALTY_NOT_LINKED", "Your account is not linked to the loyalty programme yet.")
        return obj(
            "barcodeUrl" to "${stub.origin()}/media/barcode-${u.loyalty.externalId}.png", "email" to u.email,
            "mobile" to "${u.mobile.dialCode}${u.mobile.number}", "points" to u.loyalty.points.toString(), "externalId" to u.loyalty.externalId,
        )
    }

    private fun transactions(u: User): List<JsonObject> {
        if (!u.loyalty.linked) fail("LOYALTY_NOT_LINKED", "Your account is not linked to the loyalty programme yet.")
        return u.transactions.sortedByDescending { it.billingTime }.map {
            obj("amount" to it.amount, "billingTime" to it.billingTime, "pointsIssued" to it.pointsIssued, "store" to it.store,
                "orderNo" to it.orderNo.ifEmpty { null })
        }
    }

    /** Sends (here: prints, and keeps in [BackendStub.lastOtp]) a six-digit code to the customer's mobile. */
    private fun generateOtp(u: User): Reply {
        if (u.loyalty.linked) fail("LOYALTY_ALREADY_LINKED", "Your loyalty account is already linked.")
        if (u.mobile.number.isBlank()) fail("MOBILE_REQUIRED", "Add a mobile number to your profile first.")
        val code = (100000 + random.nextInt(900000)).toString()
        shop.otps[u.id] = code to Instant.now().plus(OTP_LIFETIME)
        stub.lastOtp = code
        stub.log("loyalty OTP for ${u.mobile.dialCode}${u.mobile.number}: $code")
        return Reply.ok(null, "A code was sent to ${u.mobile.dialCode} ***${u.mobile.number.takeLast(3)}.")
    }

    private fun verifyOtp(code: String, u: User): JsonObject {
        val (expected, until) = shop.otps[u.id] ?: fail("OTP_NOT_REQUESTED", "Ask for a code first.", obj("status" to "FAILED"))
        // An answered check: a wrong or expired code is reported in the status (OTPResponse), not as a failed call.
        if (Instant.now().isAfter(until)) {
            shop.otps.remove(u.id)
            return obj("status" to "FAILED", "message" to "This code has expired. Ask for a new one.")
        }
        if (code.trim() != expected) return obj("status" to "FAILED", "message" to "The code you entered is not correct.")
        shop.otps.remove(u.id)
        u.loyalty.linked = true
        if (u.loyalty.externalId.isEmpty()) u.loyalty.externalId = "LY${u.mobile.number.takeLast(6)}${u.id.filter { it.isDigit() }}"
        return obj("status" to "SUCCESS", "message" to "Your loyalty account is now linked.")
    }

    companion object {
        const val MAX_ADDRESSES = 10
        const val MAX_WISHLIST = 100
        val OTP_LIFETIME: Duration = Duration.ofMinutes(5)
    }
}

/** An address as AddressResponse. */
internal fun addressJson(shop: ShopState, a: Address): JsonObject {
    val city = shop.cities[a.city]
    val phone = obj("dialCode" to a.phone.dialCode, "number" to a.phone.number)
    return obj(
        "id" to a.id.ifEmpty { null }, "label" to a.label, "firstName" to a.firstName, "lastName" to a.lastName,
        "contactPerson" to "${a.firstName} ${a.lastName}".trim(), "email" to a.email.ifEmpty { null },
        "addressLine1" to a.addressLine1, "addressLine2" to a.addressLine2, "country" to a.country,
        "cityInfo" to obj("cityCode" to a.city, "cityName" to city?.name),
        "areaInfo" to obj("areaCode" to a.area, "areaName" to city?.areas?.firstOrNull { it.code == a.area }?.name),
        "note" to a.note, "prefferred" to a.preferred, "telephone1" to phone, "mobile" to phone,
    )
}

/** Click-and-collect contact details, shaped as the AddressResponse the order's shipment carries. */
internal fun contactJson(c: Contact): JsonObject {
    val phone = obj("dialCode" to c.phone.dialCode, "number" to c.phone.number)
    return obj(
        "firstName" to c.firstName, "lastName" to c.lastName, "contactPerson" to "${c.firstName} ${c.lastName}".trim(),
        "email" to c.email, "telephone1" to phone, "mobile" to phone,
    )
}
