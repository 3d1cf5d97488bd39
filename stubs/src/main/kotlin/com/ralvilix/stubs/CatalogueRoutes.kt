// Stand-in for the shop's catalogue and content API (CategoryApi, BrandApi, HomeApi, ContentApi, ProductSearchApi,
// SearchApi, the stores/cities/areas calls, the remote app config file and product images).
package com.ralvilix.stubs

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.URI
import javax.imageio.ImageIO

internal class CatalogueRoutes(private val stub: BackendStub, private val shop: ShopState) {
    private val api = BackendStub.API

    fun register(r: Router) {
        r.get("$api/categories") { c -> Reply.ok(categories(c)) }
        r.get("$api/brands/top-brands") { _ -> Reply.ok(shop.seed.brands.filter { it.top }.map(::brand)) }
        r.get("$api/contents/home-page") { _ -> Reply.ok(homePage()) }
        r.post("$api/contents/link-metadata") { c -> Reply.ok(linkMetadata(c.required("url"))) }
        r.get("$api/products/id/{productId}") { c -> Reply.ok(productDetail(c)) }
        r.post("$api/products/search") { c -> Reply.ok(search(c)) }
        r.get("$api/search/suggestion/{term}") { c -> Reply.ok(suggestions(c)) }
        r.get("$api/orders/stores/All") { _ -> Reply.ok(shop.seed.stores.map { store(it) }) }
        r.get("$api/stores/cnc/product/{productId}/sku/{skuId}") { c -> Reply.ok(collectionStores(c)) }
        r.get("$api/stores/cities") { c -> Reply.ok(cities(c.query("country") ?: badRequest("'country' is required"))) }
        r.get("$api/stores/areas") { c -> Reply.ok(areas(c.query("city") ?: badRequest("'city' is required"))) }
        r.get("/config/{app}/android/{file}", Access.OPEN) { c -> Reply.json(200, appConfig(c.param("app"), c.param("file"))) }
        r.get("/pages/{page}", Access.OPEN) { c -> staticPage(c.param("page")) }
        r.get("/media/{name}", Access.OPEN) { c -> Reply(200, image(c.param("name")), "image/png", mapOf("Cache-Control" to "max-age=3600")) }
    }

    // ---- categories, brands, home page ----

    private fun categories(c: Call): List<JsonObject> {
        val depth = c.query("level")?.toIntOrNull()?.coerceIn(1, 10) ?: 3
        fun node(cat: CategorySeed, level: Int): JsonObject = obj(
            "id" to cat.id, "name" to cat.name, "description" to cat.description, "largeImage" to url(cat.image),
            "childCategories" to if (level < depth) cat.children.map { node(it, level + 1) } else null,
        )
        return shop.seed.categories.map { node(it, 1) }
    }

    private fun brand(b: BrandSeed) = obj("id" to b.id, "name" to b.name, "bannerImage" to url(b.banner), "medias" to listOfNotNull(media(b.logo)))

    private fun homePage(): List<JsonObject> = shop.seed.homePage.map { slot ->
        val assets = when (slot.source) {
            "categories" -> shop.seed.categories.flatMap { it.children }.map { cat ->
                asset(cat.image, cat.name, cat.description, "/product-list", mapOf("categoryId" to cat.id), "category")
            }
            "brands" -> shop.seed.brands.filter { it.top }.map { b ->
                asset(b.logo, b.name, null, "/product-list", mapOf("brandId" to b.id), "brand")
            }
            "offers" -> shop.seed.products.map { it to representative(it) }.filter { (_, s) -> s.price < s.listPrice }
                .sortedByDescending { (_, s) -> 1 - s.price / s.listPrice }
                .map { (p, s) -> asset(s.images.firstOrNull(), p.name, "Save ${percentOff(s)}%", "/product", mapOf("productId" to p.id), "product") }
            "new" -> shop.seed.products.filter { it.newProduct }.map { p ->
                asset(representative(p).images.firstOrNull(), p.name, "New", "/product", mapOf("productId" to p.id), "product")
            }
            "promotions" -> shop.seed.products.filter { it.promotion != null }.map { p ->
                asset(representative(p).images.firstOrNull(), p.promotion!!.callout, p.name, "/product", mapOf("productId" to p.id), "product")
            }
            else -> slot.assets.map { a -> asset(a.image, a.title, a.subtitle, a.link?.url, a.link?.params, a.link?.type, a.link?.name) }
        }
        obj("slotId" to slot.slotId, "slotType" to slot.slotType, "slotTitle" to slot.title, "assets" to assets.take(slot.limit))
    }

    private fun asset(image: String?, title: String?, subtitle: String?, link: String?, params: Map<String, String>?, type: String?, name: String? = null) =
        obj(
            "imageUrl" to url(image), "title" to title, "subtitle" to subtitle,
            "link" to link?.let { obj("name" to (name ?: title), "type" to type, "url" to it, "params" to params) },
        )

    /** Decides the screen for a shop web link: `/p/<id>` or a product slug → ProductPage, `/c/<id>` or a category → CategoryPage. */
    private fun linkMetadata(link: String): JsonObject {
        val uri = runCatching { URI(link.trim()) }.getOrElse { badRequest("'url' is not a URL") }
        val segments = uri.path.orEmpty().split('/').filter { it.isNotEmpty() }.map { it.lowercase() }
        val query = uri.rawQuery?.let(::parseForm).orEmpty()
        fun productFor(key: String) = shop.products[key.uppercase()] ?: shop.skus[key.uppercase()]?.first
            ?: shop.seed.products.firstOrNull { slug(it.name) == key }
        fun categoryFor(key: String) = shop.categories[key] ?: shop.categories.values.firstOrNull { slug(it.name) == key }
        val marker = segments.indexOfFirst { it == "p" || it == "c" || it == "b" }
        val product = query["id"]?.let(::productFor) ?: query["productId"]?.let(::productFor)
            ?: segments.getOrNull(marker + 1)?.takeIf { marker >= 0 && segments[marker] == "p" }?.let(::productFor)
            ?: segments.firstNotNullOfOrNull(::productFor)
        if (product != null) return obj("pageType" to "ProductPage", "catalogItemId" to product.id)
        val category = query["categoryId"]?.let(::categoryFor)
            ?: segments.getOrNull(marker + 1)?.takeIf { marker >= 0 && segments[marker] == "c" }?.let(::categoryFor)
            ?: segments.firstNotNullOfOrNull(::categoryFor)
        if (category != null) return obj("pageType" to "CategoryPage", "catalogItemId" to category.id)
        val brand = (query["brandId"] ?: segments.firstOrNull { shop.brands.containsKey(it) })?.let { shop.brands[it] }
        if (brand != null) return obj("pageType" to "BrandPage", "catalogItemId" to brand.id)
        return obj("pageType" to "ContentPage")
    }

    // ---- products ----

    private fun productDetail(c: Call): JsonObject {
        val id = c.param("productId")
        val (product, sku) = shop.sku(id) ?: shop.sku(id.uppercase()) ?: fail("PRODUCT_NOT_FOUND", "We couldn't find the product $id.")
        return product(product, sku, c.session.owner)
    }

    fun representative(p: ProductSeed): SkuSeed = p.skus.firstOrNull { it.stock > 0 } ?: p.skus.first()

    fun stockStatus(sku: SkuSeed) = when {
        sku.stock <= 0 -> "OutOfStock"
        sku.stock <= LOW_STOCK -> "BelowSafetyStock"
        else -> "InStock"
    }

    private fun percentOff(s: SkuSeed) = if (s.price < s.listPrice) Math.round((1 - s.price / s.listPrice) * 100) else 0L

    /** A catalogue product (ProductResponse) shown with one of its SKUs. */
    fun product(p: ProductSeed, sku: SkuSeed, owner: String?): JsonObject {
        val brand = shop.brands[p.brand]
        val rules = shop.seed.delivery
        val collectable = sku.storeStock.values.any { it > 0 }
        val colours = p.skus.filter { it.colour.isNotEmpty() }
        return obj(
            "id" to p.id, "productId" to p.id, "name" to p.name, "brandName" to brand?.name, "description" to p.description,
            "defaultSKU" to sku.id, "skuId" to sku.id, "offerId" to sku.id,
            "priceInfo" to unitPrice(p, sku),
            "media" to url(sku.images.firstOrNull()), "itemImageUrl" to url(sku.images.firstOrNull()),
            "medias" to sku.images.mapNotNull(::media),
            "moreVariantsAvailable" to (p.skus.size > 1), "newProduct" to p.newProduct, "onlineExclusive" to p.onlineExclusive,
            "variants" to if (colours.isEmpty()) null else obj(
                "color" to obj(
                    "colorIdentified" to true,
                    "options" to colours.map { obj("code" to it.colourCode, "itemId" to it.id, "name" to it.colour, "colorIdentified" to true) },
                    "selectedVariant" to obj("code" to sku.colourCode, "itemId" to sku.id, "name" to sku.colour, "colorIdentified" to true),
                ),
            ),
            "availableForHD" to (sku.stock > 0), "availableForCnc" to (collectable && !p.onlineExclusive),
            "retailerExtensions" to obj(
                "keyFeatures" to content("Key features", p.id, p.keyFeatures),
                "dimensions" to content("Dimensions", p.id, listOf(p.dimensions).filter { it.isNotEmpty() }),
                "placeOfOrigin" to content("Place of origin", p.id, listOf(p.placeOfOrigin).filter { it.isNotEmpty() }),
                "minimumTargetAgeTRU" to ageText(p), "recommendedFor" to p.recommendedFor, "GIFT_WRAP" to p.giftWrap,
            ),
            "stockStatus" to stockStatus(sku), "stock" to sku.stock,
            "landingPageBaseUrl" to "${stub.origin()}/en-AE/${slug(p.name)}/p/${p.id}",
            "inWishList" to (owner != null && shop.wishlists[owner]?.skus?.any { shop.skus[it]?.first?.id == p.id } == true),
            "parentCategories" to shop.lineage(p.category),
            "badges" to badges(p, sku),
            "boxContents" to p.boxContents,
            "productOptions" to obj("Installation" to p.installation.map { addonItem(p, "Installation", it) }, "Warranty" to p.warranty.map { addonItem(p, "Warranty", it) }),
            "vendorName" to rules.sellerName,
            "deliveryProposition" to listOfNotNull(
                obj("fulfillmentType" to "HD", "deliveryProposition" to "Delivery in ${rules.minDays}-${rules.maxDays} days",
                    "minNoOfDaysToDeliver" to rules.minDays, "maxNoOfDaysToDeliver" to rules.maxDays, "sellerName" to rules.sellerName),
                if (collectable && !p.onlineExclusive) obj("fulfillmentType" to "CNC", "deliveryProposition" to "Collect in store",
                    "minNoOfDaysToDeliver" to rules.collectionMinDays, "maxNoOfDaysToDeliver" to rules.collectionMaxDays, "sellerName" to rules.sellerName) else null,
            ),
            "minNoOfDaysToDeliver" to rules.minDays, "maxNoOfDaysToDeliver" to rules.maxDays,
        )
    }

    /** The price of one unit (PriceInfoResponse); VAT is included in shelf prices. */
    private fun unitPrice(p: ProductSeed, sku: SkuSeed): JsonObject {
        val vat = shop.seed.vatPercentage
        return obj(
            "currencyCode" to shop.seed.currency,
            "basePrice" to sku.listPrice, "listPrice" to sku.listPrice, "salePrice" to sku.price,
            "grossPrice" to sku.price, "netPrice" to sku.price / (1 + vat / 100),
            "singleQuantityPrice" to obj("grossPrice" to sku.price), "subTotal" to obj("grossPrice" to sku.price),
            "discountedSubTotal" to sku.price,
            "onSale" to (sku.price < sku.listPrice), "discounted" to (sku.price < sku.listPrice),
            "discountPercentage" to percentOff(sku).toDouble(), "salePriceDiscount" to (sku.listPrice - sku.price),
            "tax" to obj("taxPercentage" to vat, "amount" to sku.price - sku.price / (1 + vat / 100)),
            "maxBenefitInfo" to p.promotion?.let { obj("calloutMessage" to it.callout, "badge" to "Multi-buy", "discountPercentage" to it.percent) },
            "offerId" to sku.id,
        )
    }

    /** Installation / Warranty / GiftWrap choices (ProductOptionsResponse.Item). */
    fun addonItem(p: ProductSeed, type: String, a: AddonSeed) = obj(
        "id" to a.id, "name" to a.name, "preferred" to a.preferred, "rate" to a.rate, "priceType" to "PER_UNIT",
        "priceInfo" to obj("grossPrice" to a.rate), "type" to type, "uniqueId" to (a.uniqueId ?: "${p.id}-${a.id}"),
    )

    private fun badges(p: ProductSeed, sku: SkuSeed): List<JsonObject> = buildList {
        if (sku.price < sku.listPrice) add(obj("type" to "Discount", "primaryText" to "-${percentOff(sku)}%"))
        if (p.newProduct) add(obj("type" to "Static", "primaryText" to "New"))
        if (p.onlineExclusive) add(obj("type" to "Static", "primaryText" to "Online exclusive"))
        p.badges.forEach { add(obj("type" to it.type, "primaryText" to it.text, "badgeImageUrl" to url(it.image))) }
    }

    private fun content(title: String, productId: String, values: List<String>) =
        if (values.isEmpty()) null else obj("title" to title, "contents" to listOf(obj("name" to title, "productId" to productId, "value" to values)))

    private fun ageText(p: ProductSeed) = if (p.ageMax >= 99) "${p.ageMin}+ years" else "${p.ageMin}-${p.ageMax} years"

    // ---- search ----

    private class Facet(val name: String, val type: String, val values: List<Pair<String, String>>, val test: (ProductSeed, String) -> Boolean)

    private fun facets(): List<Facet> = listOf(
        Facet("Category", "Term", shop.seed.products.map { it.category }.distinct().map { it to (shop.categories[it]?.name ?: it) }) { p, id ->
            id in shop.lineage(p.category)
        },
        Facet("Brand", "Term", shop.seed.brands.map { it.id to it.name }) { p, id -> p.brand == id },
        Facet("Age", "TermsBucket", AGE_BUCKETS.map { it to "$it years" }) { p, id ->
            val (lo, hi) = bucket(id, ages = true); p.ageMin <= hi && p.ageMax >= lo
        },
        Facet("Price", "SelectedRange", PRICE_BUCKETS.map { it to "${shop.seed.currency} $it" }) { p, id ->
            val (lo, hi) = bucket(id, ages = false); p.skus.any { it.price >= lo && (it.price < hi || hi == Double.MAX_VALUE) }
        },
        Facet("Colour", "Term", shop.seed.products.flatMap { p -> p.skus.map { it.colour } }.filter { it.isNotEmpty() }.distinct().sorted().map { it to it }) { p, id ->
            p.skus.any { it.colour.equals(id, ignoreCase = true) }
        },
    )

    /** "3-5" → 3..5, "12+" → 12..∞, a lone price "100" → 0..100, a lone age "4" → 4..4. */
    private fun bucket(id: String, ages: Boolean): Pair<Double, Double> {
        val numbers = Regex("\\d+(\\.\\d+)?").findAll(id).map { it.value.toDouble() }.toList()
        return when {
            numbers.size >= 2 -> numbers[0] to numbers[1]
            numbers.size == 1 && id.contains('+') -> numbers[0] to Double.MAX_VALUE
            numbers.size == 1 -> if (ages) numbers[0] to numbers[0] else 0.0 to numbers[0]
            else -> badRequest("Filter value '$id' is not a range")
        }
    }

    private fun matches(p: ProductSeed, tokens: List<String>): Int {
        if (tokens.isEmpty()) return 1
        val name = p.name.lowercase()
        val brand = shop.brands[p.brand]?.name?.lowercase().orEmpty()
        val cats = shop.lineage(p.category).mapNotNull { shop.categories[it]?.name?.lowercase() }.joinToString(" ")
        val rest = (p.description + " " + p.skus.joinToString(" ") { it.colour + " " + it.id }).lowercase()
        var score = 0
        for (t in tokens) {
            score += when {
                t in name -> 3
                t in brand -> 2
                t in cats -> 1
                t in rest -> 1
                else -> return 0
            }
        }
        return score
    }

    private fun tokens(term: String?) = term.orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }

    private fun search(c: Call): JsonObject {
        val tokens = tokens(c.body.str("searchTerm"))
        val categoryId = c.body.str("categoryId")?.takeIf { it.isNotBlank() }
        val brandId = c.body.str("brandId")?.takeIf { it.isNotBlank() }
        if (categoryId != null && categoryId !in shop.categories) fail("CATEGORY_NOT_FOUND", "The category $categoryId does not exist.")
        if (brandId != null && brandId !in shop.brands) fail("BRAND_NOT_FOUND", "The brand $brandId does not exist.")
        val page = c.query("page")?.toIntOrNull()?.takeIf { it >= 0 } ?: 0
        val size = c.query("size")?.toIntOrNull()?.coerceIn(1, 100) ?: 20

        val scored = shop.seed.products.map { it to matches(it, tokens) }.filter { (p, score) ->
            score > 0 && (categoryId == null || categoryId in shop.lineage(p.category)) && (brandId == null || p.brand == brandId)
        }
        val base = scored.map { it.first }
        val all = facets()

        // The filters the caller picked, matched to the facets by name; unknown facets are ignored.
        val chosen = c.body.objects("filterBy").mapNotNull { f ->
            val name = f.str("facetName") ?: return@mapNotNull null
            val range = f.objOf("range")
            if (name.equals("Price range", true) && range != null) {
                val lo = range.dbl("selectedMinValue") ?: 0.0
                val hi = range.dbl("selectedMaxValue") ?: Double.MAX_VALUE
                val echo = obj("facetName" to "Price range", "facetType" to "Range", "range" to obj(
                    "minValue" to range.dbl("minValue"), "maxValue" to range.dbl("maxValue"), "selectedMinValue" to lo, "selectedMaxValue" to hi))
                return@mapNotNull echo to { p: ProductSeed -> p.skus.any { it.price in lo..hi } }
            }
            // The app's "New toys" list asks for the value-less custom facet NewArrival: the new products.
            if (name.equals("NewArrival", true)) return@mapNotNull obj("facetName" to "NewArrival", "facetType" to f.str("facetType")) to { p: ProductSeed -> p.newProduct }
            val facet = all.firstOrNull { it.name.equals(name, true) } ?: return@mapNotNull null
            val ids = f.objects("facetValues").mapNotNull { it.str("id") }.filter { it.isNotBlank() }
            if (ids.isEmpty()) return@mapNotNull null
            val echo = obj("facetName" to facet.name, "facetType" to facet.type,
                "facetValues" to ids.map { id -> obj("id" to id, "name" to (facet.values.firstOrNull { it.first == id }?.second ?: id)) })
            echo to { p: ProductSeed -> ids.any { facet.test(p, it) } }
        }
        val filtered = scored.filter { (p, _) -> chosen.all { it.second(p) } }

        val (field, direction) = parseSort(c.query("sort"))
        val order: Comparator<Pair<ProductSeed, Int>> = when (field) {
            "relevance" -> compareBy { it.second }
            "price" -> compareBy { representative(it.first).price }
            "name" -> compareBy { it.first.name.lowercase() }
            "newProduct" -> compareBy { it.first.newProduct }
            else -> compareBy { percentOff(representative(it.first)) }
        }
        val sorted = when {
            field == "relevance" && tokens.isEmpty() -> filtered
            direction == "desc" -> filtered.sortedWith(order.reversed())
            else -> filtered.sortedWith(order)
        }.map { it.first }

        val colourChosen = chosen.mapNotNull { it.first.takeIf { e -> e.str("facetName") == "Colour" } }
            .flatMap { it.objects("facetValues").mapNotNull { v -> v.str("id") } }
        val owner = c.session.owner
        val pageItems = sorted.drop(page * size).take(size).map { p ->
            val sku = p.skus.firstOrNull { s -> colourChosen.any { it.equals(s.colour, true) } } ?: representative(p)
            product(p, sku, owner)
        }
        val prices = base.flatMap { p -> p.skus.map { it.price } }
        val allFacets = all.mapNotNull { f ->
            val values = f.values.map { (id, name) -> Triple(id, name, base.count { f.test(it, id) }) }.filter { it.third > 0 }
            if (values.isEmpty()) null
            else obj("facetName" to f.name, "facetType" to f.type, "facetValues" to values.map { obj("id" to it.first, "name" to it.second, "value" to it.third) })
        } + listOfNotNull(prices.takeIf { it.isNotEmpty() }?.let {
            obj("facetName" to "Price range", "facetType" to "Range", "range" to obj("minValue" to it.min(), "maxValue" to it.max()))
        })
        return obj(
            "products" to pageItems,
            "totalProductCount" to sorted.size,
            "allFacets" to allFacets,
            "selectedFilterBy" to chosen.map { it.first },
            "selectedSortBy" to "$field,$direction",
            "availableSortOptions" to SORTS.map { (label, path, dir) -> obj("field" to label, "path" to path, "direction" to dir, "fieldType" to "FIELD") },
        )
    }

    private fun parseSort(sort: String?): Pair<String, String> {
        if (sort.isNullOrBlank() || sort.startsWith("null")) return "relevance" to "desc"
        val field = sort.substringBefore(',').trim()
        val direction = sort.substringAfter(',', "asc").trim().lowercase()
        if (SORTS.none { it.second == field }) badRequest("Unknown sort field '$field'")
        if (direction != "asc" && direction != "desc") badRequest("Sort direction must be asc or desc")
        return field to direction
    }

    /** Suggestions start at three characters; shorter terms get empty lists. */
    private fun suggestions(c: Call): JsonObject {
        val term = c.param("term").trim()
        val limit = c.query("limit")?.toIntOrNull()?.coerceIn(1, 20) ?: 5
        if (term.length < 3) {
            return obj("brandSuggestion" to emptyList<Any>(), "categorySuggestion" to emptyList<Any>(),
                "keywordSuggestion" to emptyList<Any>(), "productSuggestions" to emptyList<Any>())
        }
        val tokens = tokens(term)
        val found = shop.seed.products.map { it to matches(it, tokens) }.filter { it.second > 0 }.sortedByDescending { it.second }.map { it.first }
        val needle = term.lowercase()
        val brands = (shop.seed.brands.filter { needle in it.name.lowercase() } + found.mapNotNull { shop.brands[it.brand] }).distinct().take(limit)
        val cats = (shop.categories.values.filter { needle in it.name.lowercase() } + found.mapNotNull { shop.categories[it.category] }).distinct().take(limit)
        val words = shop.seed.products.flatMap { tokens(it.name) }.map { it.trim(',', '.', '-', '&') }
            .filter { it.startsWith(tokens.last()) && it.length > 2 }.distinct()
        val keywords = (words.map { (tokens.dropLast(1) + it).joinToString(" ") } + found.map { it.name.lowercase() }).distinct().take(limit)
        val didYouMean = if (found.isNotEmpty()) null else shop.seed.products.flatMap { tokens(it.name) }
            .plus(shop.seed.brands.map { it.name.lowercase() }).distinct()
            .map { it to distance(it, needle) }.filter { it.second <= 2 }.minByOrNull { it.second }?.first
        return obj(
            "brandSuggestion" to brands.map { obj("keyword" to it.name, "category" to obj("id" to it.id, "name" to it.name)) },
            "categorySuggestion" to cats.map { obj("keyword" to term, "category" to obj("id" to it.id, "name" to it.name)) },
            "didYouMean" to didYouMean,
            "keywordSuggestion" to keywords,
            "productSuggestions" to found.take(limit).map { obj("keyword" to it.name, "product" to product(it, representative(it), c.session.owner)) },
        )
    }

    private fun distance(a: String, b: String): Int {
        val d = Array(a.length + 1) { IntArray(b.length + 1) }
        for (i in 0..a.length) d[i][0] = i
        for (j in 0..b.length) d[0][j] = j
        for (i in 1..a.length) for (j in 1..b.length) {
            d[i][j] = minOf(d[i - 1][j] + 1, d[i][j - 1] + 1, d[i - 1][j - 1] + if (a[i - 1] == b[j - 1]) 0 else 1)
        }
        return d[a.length][b.length]
    }

    // ---- stores, cities, areas ----

    fun store(s: StoreSeed, extra: Map<String, Any?> = emptyMap()): JsonObject {
        val city = shop.cities[s.city]
        val contact = obj(
            "addressLine1" to s.addressLine1, "addressLine2" to s.addressLine2,
            "area" to (city?.areas?.firstOrNull { it.code == s.area }?.name ?: s.area), "city" to (city?.name ?: s.city),
            "country" to shop.seed.country.code, "prefferred" to false, "location" to obj("lat" to s.lat, "lng" to s.lng),
        )
        return obj(
            "storeId" to s.id, "name" to s.name, "storeName" to s.name, "contactInfo" to contact, "storeContactInfo" to contact,
            "location" to obj("lat" to s.lat, "lng" to s.lng), "events" to s.events, "services" to s.services, "storeService" to s.services,
            "workingHours" to s.workingHours, "storeWorkingHours" to s.workingHours,
        ).also { o -> extra.forEach { (k, v) -> if (v != null) o.add(k, json(v)) } }
    }

    /** Stores holding the SKU for click-and-collect, with their stock (an extra `stock` key). */
    private fun collectionStores(c: Call): List<JsonObject> {
        val (product, sku) = shop.skus[c.param("skuId")] ?: fail("PRODUCT_NOT_FOUND", "We couldn't find the product ${c.param("skuId")}.")
        if (product.id != c.param("productId")) fail("PRODUCT_NOT_FOUND", "SKU ${sku.id} does not belong to product ${c.param("productId")}.")
        if (product.onlineExclusive) return emptyList()
        return shop.seed.stores.filter { (sku.storeStock[it.id] ?: 0) > 0 }.map { store(it, mapOf("stock" to sku.storeStock[it.id])) }
    }

    private fun cities(country: String): JsonObject {
        val served = shop.seed.country
        if (!country.equals(served.code, true) && !country.equals(served.name, true)) fail("COUNTRY_NOT_SERVED", "We don't deliver to $country yet.")
        return obj("countryCode" to served.code, "countryName" to served.name,
            "cities" to shop.seed.cities.map { obj("cityCode" to it.code, "cityName" to it.name) })
    }

    private fun areas(cityKey: String): JsonObject {
        val city = shop.cities[cityKey.uppercase()] ?: shop.seed.cities.firstOrNull { it.name.equals(cityKey, true) }
            ?: fail("CITY_NOT_FOUND", "We don't deliver to $cityKey yet.")
        return obj("cityCode" to city.code, "cityName" to city.name, "areas" to city.areas.map { obj("areaCode" to it.code, "areaName" to it.name) })
    }

    // ---- app config file and images ----

    /** The raw (not enveloped) config the app merges over its bundled config_secondary.json. */
    private fun appConfig(app: String, file: String): JsonObject {
        if (app !in shop.seed.appNames || !stub.configAvailable) notFound("No config for app '$app'")
        if (!file.endsWith(".json")) notFound("No config file $file")
        val version = file.removeSuffix(".json").replace('_', '.')
        if (!Regex("\\d+(\\.\\d+)*").matches(version)) notFound("No config file $file")
        return shop.seed.config.deepCopy().apply {
            addProperty("enable_maintenance", stub.maintenance || (bool("enable_maintenance") ?: false))
            addProperty("enable_force_update", olderThan(version, shop.seed.minimumAppVersion))
            // web pages get this host; an in-app link (/store-locator) stays as the app matches it
            objects("staticLinks").forEach { link -> link.str("link")?.takeIf { it.startsWith("/pages/") }?.let { link.addProperty("link", url(it)) } }
        }
    }

    /** The pages the config's staticLinks point at. */
    private fun staticPage(page: String): Reply {
        val link = shop.seed.config.objects("staticLinks").firstOrNull { it.str("link") == "/pages/$page" } ?: notFound("No page $page")
        return Reply.html(link.str("title").orEmpty(), "Stand-in page for \"${link.str("title")}\".")
    }

    private fun olderThan(version: String, minimum: String): Boolean {
        val a = version.split('.').map { it.toIntOrNull() ?: 0 }
        val b = minimum.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }; val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }

    private val images = mutableMapOf<String, ByteArray>()

    /** A plain placeholder picture, its colour taken from the name, so every image URL in the seed resolves. */
    private fun image(name: String): ByteArray = images.getOrPut(name) {
        val picture = BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB)
        val g = picture.createGraphics()
        val hue = (name.hashCode() and 0xffff) / 65535f
        g.color = Color.getHSBColor(hue, 0.45f, 0.95f); g.fillRect(0, 0, 240, 240)
        g.color = Color.getHSBColor(hue, 0.7f, 0.6f)
        name.substringBefore('.').forEachIndexed { i, ch -> if ((ch.code + i) % 3 != 0) g.fillRect(20 + (i * 11) % 200, 90, 6, 60) }
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(picture, "png", it) }.toByteArray()
    }

    fun url(path: String?): String? = when {
        path.isNullOrBlank() -> null
        path.startsWith("/") -> stub.origin() + path
        else -> path
    }

    private fun media(path: String?): JsonObject? = url(path)?.let {
        obj("mimeType" to "image/png", "defaultMediaUrl" to it, "smallMediaUrl" to "$it?size=small", "largeMediaUrl" to it,
            "mediaThumbnailUrl" to "$it?size=thumb", "mediaSwatchUrl" to "$it?size=swatch")
    }

    companion object {
        const val LOW_STOCK = 5
        val AGE_BUCKETS = listOf("0-2", "3-5", "6-8", "9-11", "12+")
        val PRICE_BUCKETS = listOf("0-50", "50-100", "100-250", "250-500", "500+")
        val SORTS = listOf(
            Triple("Relevance", "relevance", "desc"), Triple("Price: low to high", "price", "asc"), Triple("Price: high to low", "price", "desc"),
            Triple("Newest", "newProduct", "desc"), Triple("Name: A to Z", "name", "asc"), Triple("Biggest discount", "discount", "desc"),
        )
    }
}
