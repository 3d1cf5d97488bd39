// Stand-in for the shop's backend API: the in-memory state (catalogue, users, sessions, baskets, orders),
// seeded from src/main/resources/seed.json. Seed classes have defaults for every field so Gson can build them.
package com.ralvilix.stubs

import com.google.gson.JsonObject
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets.UTF_8
import java.time.Instant

class Seed {
    var currency = "AED"
    var country = Country()
    var vatPercentage = 5.0
    var delivery = DeliveryRules()
    var minimumAppVersion = "1.0.0"
    var appNames: List<String> = listOf("tru")
    var config = JsonObject()
    var cities: List<CitySeed> = emptyList()
    var categories: List<CategorySeed> = emptyList()
    var brands: List<BrandSeed> = emptyList()
    var stores: List<StoreSeed> = emptyList()
    var products: List<ProductSeed> = emptyList()
    var users: List<User> = emptyList()
    var coupons: List<CouponSeed> = emptyList()
    /** Gift-wrap choices offered on every basket line whose product allows gift wrap. */
    var giftWraps: List<AddonSeed> = emptyList()
    var homePage: List<SlotSeed> = emptyList()
}

class Country { var code = "AE"; var name = "United Arab Emirates"; var dialCode = "+971" }

class DeliveryRules {
    var homeDeliveryFee = 15.0
    var freeDeliveryThreshold = 200.0
    var minDays = 2
    var maxDays = 4
    var collectionMinDays = 1
    var collectionMaxDays = 2
    var codLimit = 2000.0
    var sellerName = "Toys R Us"
}

class CitySeed { var code = ""; var name = ""; var areas: List<AreaSeed> = emptyList() }
class AreaSeed { var code = ""; var name = "" }
class CategorySeed {
    var id = ""; var name = ""; var image = ""; var description = ""
    var children: List<CategorySeed> = emptyList()
}
class BrandSeed { var id = ""; var name = ""; var top = false; var banner = ""; var logo = "" }
class StoreSeed {
    var id = ""; var name = ""; var city = ""; var area = ""; var addressLine1 = ""; var addressLine2 = ""
    var lat = 0.0; var lng = 0.0; var services = ""; var events = ""
    var workingHours: Map<String, String> = emptyMap()
}

class ProductSeed {
    var id = ""; var name = ""; var brand = ""; var category = ""; var description = ""
    var ageMin = 0; var ageMax = 99
    var newProduct = false; var onlineExclusive = false; var giftWrap = false
    var badges: List<BadgeSeed> = emptyList()
    var promotion: PromotionSeed? = null
    var keyFeatures: List<String> = emptyList()
    var boxContents: List<String> = emptyList()
    var recommendedFor: List<String> = emptyList()
    var dimensions = ""; var placeOfOrigin = ""
    var installation: List<AddonSeed> = emptyList()
    var warranty: List<AddonSeed> = emptyList()
    var skus: List<SkuSeed> = emptyList()
}
class BadgeSeed { var type = "Static"; var text = ""; var image = "" }
/** A multi-buy: `percent` off the line once it holds `minQty` units. */
class PromotionSeed { var id = ""; var callout = ""; var minQty = 2; var percent = 0.0 }
class AddonSeed {
    var id = ""; var name = ""; var rate = 0.0; var preferred = false
    /** A gift wrap that carries the customer's message; the app knows it by its unique id. */
    var message = false
    val uniqueId get() = if (message) GIFT_MESSAGE_ID else null
}

/** The unique id the app gives the message box to: only this gift wrap takes a message. */
const val GIFT_MESSAGE_ID = "ECOM_TRU_GFTWRPMSG"
class SkuSeed {
    var id = ""; var colour = ""; var colourCode = ""
    var listPrice = 0.0; var salePrice = 0.0
    var stock = 0
    var images: List<String> = emptyList()
    var storeStock: MutableMap<String, Int> = mutableMapOf()
    val price get() = if (salePrice > 0) salePrice else listPrice
}

class CouponSeed {
    var code = ""; var title = ""
    /** PERCENT, AMOUNT or FREE_DELIVERY. */
    var type = "PERCENT"
    var value = 0.0; var minSpend = 0.0
    var brand = ""; var category = ""
    /** Last valid day, yyyy-MM-dd; empty = no end. */
    var expires = ""
}

class SlotSeed {
    var slotId = ""; var slotType = ""; var title = ""
    /** Empty: the listed assets. Else computed from the catalogue: categories, brands, offers, new, promotions. */
    var source = ""
    var limit = 8
    var assets: List<AssetSeed> = emptyList()
}
class AssetSeed { var image = ""; var title = ""; var subtitle = ""; var link: LinkSeed? = null }
class LinkSeed { var name = ""; var type = ""; var url = ""; var params: Map<String, String> = emptyMap() }

// ---- people and their things (seeded users use these same classes) ----

class Phone { var dialCode = ""; var number = "" }

class User {
    var id = ""; var email = ""; var password = ""
    var title = ""; var firstName = ""; var lastName = ""
    var gender = ""; var dateOfBirth = ""
    var mobile = Phone()
    var receiveEmail = true; var receiveSMS = true
    var loyalty = Loyalty()
    var social: MutableList<SocialLink> = mutableListOf()
    var addresses: MutableList<Address> = mutableListOf()
    var cards: MutableList<SavedCard> = mutableListOf()
    var transactions: MutableList<LoyaltyTx> = mutableListOf()
    var wishlist: MutableList<String> = mutableListOf()
    var orders: List<OrderSeed> = emptyList()
}
class Loyalty { var linked = false; var externalId = ""; var points = 0L }
class SocialLink { var source = ""; var externalId = "" }
class Address {
    var id = ""; var label = "Home"
    var firstName = ""; var lastName = ""; var email = ""
    var phone = Phone()
    var addressLine1 = ""; var addressLine2 = ""
    var city = ""; var area = ""; var country = "AE"
    var note = ""; var preferred = false
}
class SavedCard { var id = ""; var type = "Visa"; var masked = ""; var holder = ""; var expiry = "" }
class LoyaltyTx { var amount = ""; var billingTime = ""; var pointsIssued = ""; var store = ""; var orderNo = "" }
class OrderSeed {
    var orderNo = ""; var placed = ""; var fulfilment = "HD"; var addressId = ""; var storeId = ""
    var payment = "COD"; var status = "Processing"
    var lines: List<LineSeed> = emptyList()
    var history: List<HistorySeed> = emptyList()
}
class LineSeed { var sku = ""; var quantity = 1 }
class HistorySeed { var status = ""; var at = "" }

// ---- runtime-only state ----

class Session(val id: String, val type: String, val userId: String?) {
    var token = ""
    var refreshToken = ""
    var expiresAt: Instant = Instant.EPOCH
    val isGuest get() = userId == null
    /** Baskets and wishlists belong to the user, or to the guest session. */
    val owner get() = userId ?: "guest:$id"
}

class Contact { var firstName = ""; var lastName = ""; var email = ""; var phone = Phone() }

class AppliedAddon(val id: String, val type: String, val name: String, val rate: Double, val uniqueId: String) {
    var note: String? = null
}

class Line(val seq: Int, val productId: String, val skuId: String, var quantity: Int) {
    val addons = mutableListOf<AppliedAddon>()
    var offerId: String? = null
}

class Basket(val id: String, var owner: String) {
    val lines = mutableListOf<Line>()
    var nextSeq = 1
    val coupons = mutableListOf<String>()
    var fulfilment: String? = null
    var address: Address? = null
    var storeId: String? = null
    var contact: Contact? = null
    var shippingMethod: String? = null
    var payment: String? = null
    var loyaltyPoints = 0L
    var email: String? = null
    var note: String? = null
    /** Lines dropped since the last read because their stock ran out; reported once as removedItems. */
    val removed = mutableListOf<JsonObject>()
    val shipmentId get() = "$id-S1"
}

class Order(val id: String, val orderNo: String, val owner: String, val userId: String?, val placedAt: Instant) {
    var status = "Processing"
    val history = mutableListOf<Pair<String, String>>()
    /** The order as rendered when it was placed; status and history are laid over it on every read. */
    var snapshot = JsonObject()
    /** The stand-in's address when the snapshot was taken (its URLs are rewritten if the port changed). */
    var origin = ""
}

class Wishlist(val id: String) { val skus = mutableListOf<String>() }

/** A signed form handed out for the card gateway, waiting for the WebView's POST. */
class GatewayRequest(
    val reference: String,
    val kind: String,
    val owner: String,
    val userId: String?,
    val holder: String,
    val saveCard: Boolean,
    val savedCardId: String?,
)

/** Everything the stand-in knows. All access happens under the server's lock. */
class ShopState(val seed: Seed) {
    val products: Map<String, ProductSeed> = seed.products.associateBy { it.id }
    val skus: Map<String, Pair<ProductSeed, SkuSeed>> = seed.products.flatMap { p -> p.skus.map { it.id to (p to it) } }.toMap()
    val brands: Map<String, BrandSeed> = seed.brands.associateBy { it.id }
    val categories: Map<String, CategorySeed>
    val parents = mutableMapOf<String, String>()
    val stores: Map<String, StoreSeed> = seed.stores.associateBy { it.id }
    val cities: Map<String, CitySeed> = seed.cities.associateBy { it.code }
    val coupons: Map<String, CouponSeed> = seed.coupons.associateBy { it.code.uppercase() }
    val users: MutableList<User> = seed.users.toMutableList()

    val sessions = mutableMapOf<String, Session>()
    val byToken = mutableMapOf<String, Session>()
    val byRefresh = mutableMapOf<String, Session>()
    val baskets = mutableMapOf<String, Basket>()
    val wishlists = mutableMapOf<String, Wishlist>()
    val orders = mutableListOf<Order>()
    val gatewayRequests = mutableMapOf<String, GatewayRequest>()
    val otps = mutableMapOf<String, Pair<String, Instant>>()
    var sequence = 1000

    init {
        val all = mutableMapOf<String, CategorySeed>()
        fun walk(c: CategorySeed, parent: String?) {
            all[c.id] = c
            if (parent != null) parents[c.id] = parent
            c.children.forEach { walk(it, c.id) }
        }
        seed.categories.forEach { walk(it, null) }
        categories = all
    }

    fun next(prefix: String) = "$prefix${++sequence}"

    fun user(id: String?): User? = users.firstOrNull { it.id == id }
    fun userByEmail(email: String?): User? = users.firstOrNull { it.email.equals(email?.trim(), ignoreCase = true) }

    /** The category and its ancestors, nearest first. */
    fun lineage(categoryId: String): List<String> = generateSequence(categoryId) { parents[it] }.toList()

    fun sku(productOrSkuId: String): Pair<ProductSeed, SkuSeed>? =
        skus[productOrSkuId] ?: products[productOrSkuId]?.let { p -> p.skus.firstOrNull()?.let { p to it } }

    fun basketOf(owner: String): Basket = baskets.getOrPut(owner) { Basket(next("C"), owner) }
    fun wishlistOf(owner: String): Wishlist = wishlists.getOrPut(owner) { Wishlist(next("W")) }

    companion object {
        fun load(): ShopState {
            val stream = ShopState::class.java.getResourceAsStream("/seed.json") ?: error("seed.json is missing from the class path")
            val seed = InputStreamReader(stream, UTF_8).use { gson.fromJson(it, Seed::class.java) }
            return ShopState(seed)
        }
    }
}
