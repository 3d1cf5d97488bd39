/*
 * Reads and writes ProductResponse as a JSON object with Moshi. fromJson walks the object's keys
 * once, matches each key by index against a fixed option table, hands the value to a per-type
 * adapter and holds it in a local, and skips unknown keys. It then builds the result through the
 * class's reflective defaults constructor. It passes two bit masks that mark which parameters were
 * present and caches that constructor for later calls. toJson writes the same keys in the same
 * order, reading properties whose names sometimes differ from the keys.
 */
package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.MediaResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one delegate adapter per distinct value type, all taken from the supplied Moshi at
 * construction, so nested types use whatever adapters that Moshi instance is configured with.
 */
class ProductResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductResponse>() {
    @Volatile
    private var constructorRef: Constructor<ProductResponse>? = null

    /**
     * Order matters: selectName returns the position of the matched key, so index 0 is id and 36
     * is offerId, and the when branches in fromJson are numbered to match; inserting a key shifts
     * every later index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "productId", "name",
        "itemName", "brandName", "description", "defaultSKU", "skuId", "priceInfo", "media",
        "itemImageUrl", "medias", "moreVariantsAvailable", "newProduct", "onlineExclusive",
        "variants", "availableForHD", "availableForCnc", "retailerExtensions", "stockStatus",
        "landingPageBaseUrl", "stock", "quantity", "inWishList", "parentCategories", "badges",
        "seqNumber", "boxContents", "productOptions", "availableAddons", "addons", "vendorName",
        "deliveryProposition", "minNoOfDaysToDeliver", "maxNoOfDaysToDeliver", "shipmentId",
        "offerId")

    /**
     * Shared by every string-valued key for both reading and writing; the trailing name only
     * labels the adapter in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullablePriceInfoResponseAdapter: JsonAdapter<PriceInfoResponse?> =
        moshi.adapter(PriceInfoResponse::class.java, emptySet(), "priceInfo")

    private val nullableListOfMediaResponseAdapter: JsonAdapter<List<MediaResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MediaResponse::class.java),
            emptySet(), "medias")

    /**
     * The boxed Boolean class lets a JSON null come back as null rather than failing as a
     * primitive boolean would.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "moreVariantsAvailable")

    private val nullableVariantResponseAdapter: JsonAdapter<VariantResponse?> =
        moshi.adapter(VariantResponse::class.java, emptySet(), "variants")

    private val nullableRetailerExtensionsAdapter: JsonAdapter<RetailerExtensions?> =
        moshi.adapter(RetailerExtensions::class.java, emptySet(), "retailerExtensions")

    /**
     * Boxed Int for the same reason; shared by stock, quantity, seqNumber and both day counts.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "stock")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "parentCategories")

    private val nullableListOfBadgeResponseAdapter: JsonAdapter<List<BadgeResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BadgeResponse::class.java),
            emptySet(), "badges")

    /**
     * Serves both the productOptions and availableAddons keys, which share this value type.
     */
    private val nullableProductOptionsResponseAdapter: JsonAdapter<ProductOptionsResponse?> =
        moshi.adapter(ProductOptionsResponse::class.java, emptySet(), "productOptionsResponse")

    private val nullableListOfAppliedAddonAdapter: JsonAdapter<List<ProductOptionsResponse.AppliedAddon>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProductOptionsResponse.AppliedAddon::class.java),
            emptySet(), "appliedAddons")

    private val nullableListOfDeliveryPropositionAdapter: JsonAdapter<List<DeliveryProposition>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DeliveryProposition::class.java),
            emptySet(), "deliveryProposition")

    /**
     * Each local starts null, so an absent key passes null for that argument, and a key that
     * appears twice keeps its last value because each branch simply overwrites.
     */
    override fun fromJson(reader: JsonReader): ProductResponse {
        var id: String? = null
        var productId: String? = null
        var name: String? = null
        var itemName: String? = null
        var brandName: String? = null
        var description: String? = null
        var defaultSKU: String? = null
        var skuId: String? = null
        var priceInfo: PriceInfoResponse? = null
        var media: String? = null
        var itemImageUrl: String? = null
        var medias: List<MediaResponse>? = null
        var moreVariantsAvailable: Boolean? = null
        var newProduct: Boolean? = null
        var onlineExclusive: Boolean? = null
        var variants: VariantResponse? = null
        var availableForHD: Boolean? = null
        var availableForCnc: Boolean? = null
        var retailerExtensions: RetailerExtensions? = null
        var stockStatus: String? = null
        var landingPageBaseUrl: String? = null
        var stock: Int? = null
        var quantity: Int? = null
        var inWishList: Boolean? = null
        var parentCategories: List<String>? = null
        var badges: List<BadgeResponse>? = null
        var seqNumber: Int? = null
        var boxContents: List<String>? = null
        var productOptions: ProductOptionsResponse? = null
        var availableAddons: ProductOptionsResponse? = null
        var addons: List<ProductOptionsResponse.AppliedAddon>? = null
        var vendorName: String? = null
        var deliveryProposition: List<DeliveryProposition>? = null
        var minNoOfDaysToDeliver: Int? = null
        var maxNoOfDaysToDeliver: Int? = null
        var shipmentId: String? = null
        var offerId: String? = null
        // A cleared bit tells the defaults constructor that the parameter was read from JSON.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName gives -1 for a key not in options; both the name and its whole
                    // value, nested or not, must be consumed or the loop would misread the next
                    // token.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = this.nullableStringAdapter.fromJson(reader)
                1 -> productId = this.nullableStringAdapter.fromJson(reader)
                2 -> name = this.nullableStringAdapter.fromJson(reader)
                3 -> itemName = this.nullableStringAdapter.fromJson(reader)
                4 -> brandName = this.nullableStringAdapter.fromJson(reader)
                5 -> description = this.nullableStringAdapter.fromJson(reader)
                6 -> defaultSKU = this.nullableStringAdapter.fromJson(reader)
                7 -> skuId = this.nullableStringAdapter.fromJson(reader)
                8 -> priceInfo = this.nullablePriceInfoResponseAdapter.fromJson(reader)
                9 -> media = this.nullableStringAdapter.fromJson(reader)
                10 -> itemImageUrl = this.nullableStringAdapter.fromJson(reader)
                11 -> medias = this.nullableListOfMediaResponseAdapter.fromJson(reader)
                12 -> moreVariantsAvailable = this.nullableBooleanAdapter.fromJson(reader)
                13 -> newProduct = this.nullableBooleanAdapter.fromJson(reader)
                14 -> onlineExclusive = this.nullableBooleanAdapter.fromJson(reader)
                15 -> variants = this.nullableVariantResponseAdapter.fromJson(reader)
                16 -> availableForHD = this.nullableBooleanAdapter.fromJson(reader)
                17 -> availableForCnc = this.nullableBooleanAdapter.fromJson(reader)
                18 -> retailerExtensions = this.nullableRetailerExtensionsAdapter.fromJson(reader)
                19 -> stockStatus = this.nullableStringAdapter.fromJson(reader)
                20 -> landingPageBaseUrl = this.nullableStringAdapter.fromJson(reader)

                21 -> stock = this.nullableIntAdapter.fromJson(reader)
                22 -> quantity = this.nullableIntAdapter.fromJson(reader)
                23 -> inWishList = this.nullableBooleanAdapter.fromJson(reader)
                24 -> parentCategories = this.nullableListOfStringAdapter.fromJson(reader)
                25 -> badges = this.nullableListOfBadgeResponseAdapter.fromJson(reader)
                26 -> seqNumber = this.nullableIntAdapter.fromJson(reader)
                27 -> boxContents = this.nullableListOfStringAdapter.fromJson(reader)
                28 -> productOptions = this.nullableProductOptionsResponseAdapter.fromJson(reader)
                29 -> availableAddons = this.nullableProductOptionsResponseAdapter.fromJson(reader)
                30 -> addons = this.nullableListOfAppliedAddonAdapter.fromJson(reader)
                31 -> {
                    vendorName = this.nullableStringAdapter.fromJson(reader)
                    // vendorName is constructor parameter 31, the top bit of mask0: -1 and
                    // 0x7fffffff leaves every bit set except bit 31. A JSON null still clears the
                    // bit, so an explicit null overrides any declared default.
                    mask0 = mask0 and 0x7fffffff
                }

                32 -> {
                    deliveryProposition =
                        this.nullableListOfDeliveryPropositionAdapter.fromJson(reader)
                    // Parameters from 32 up are counted in mask1 starting at bit 0, so
                    // deliveryProposition (parameter 32) clears bit 0 and -1 becomes 0xfffffffe.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }

                33 -> minNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader)
                34 -> maxNoOfDaysToDeliver = nullableIntAdapter.fromJson(reader)
                35 -> {
                    shipmentId = nullableStringAdapter.fromJson(reader)
                    // shipmentId is parameter 35, bit 3 of mask1 (35 - 32), and 0xfffffff7 clears
                    // only that bit.
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                36 -> {
                    offerId = nullableStringAdapter.fromJson(reader)
                    // offerId is parameter 36, so 0xffffffef clears bit 4 of mask1.
                    mask1 = mask1 and 0xffffffef.toInt()
                }
            }
        }
        // Requires the reader to sit at the closing brace, which holds because every branch
        // consumes exactly one value.
        reader.endObject()

        // The signature lists the 37 property types in order, then two primitive ints for the
        // masks and the marker class Kotlin appends to a defaults constructor. Any change to
        // ProductResponse's parameter list or order must be mirrored here and in newInstance.
        val constructorRef = this.constructorRef ?: ProductResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            PriceInfoResponse::class.java, String::class.java, String::class.java,
            List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, VariantResponse::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType,
            RetailerExtensions::class.java, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
            List::class.java, List::class.java, Int::class.javaObjectType, List::class.java,
            ProductOptionsResponse::class.java, ProductOptionsResponse::class.java,
            List::class.java, String::class.java, List::class.java, Int::class.javaObjectType,
            Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            this.constructorRef = it
        }

        // Arguments follow the lookup's positional order; a parameter whose mask bit is still set
        // takes its declared default, if it has one, instead of the value passed. The final null
        // fills the marker slot.
        return constructorRef.newInstance(
            id, productId, name, itemName, brandName, description, defaultSKU, skuId, priceInfo,
            media, itemImageUrl, medias, moreVariantsAvailable, newProduct, onlineExclusive,
            variants, availableForHD, availableForCnc, retailerExtensions, stockStatus,
            landingPageBaseUrl, stock, quantity, inWishList, parentCategories, badges, seqNumber,
            boxContents, productOptions, availableAddons, addons, vendorName, deliveryProposition,
            minNoOfDaysToDeliver, maxNoOfDaysToDeliver, shipmentId, offerId,
            mask0, mask1, null
        )
    }

    /**
     * Writes every key on each call; whether null-valued ones reach the output depends on the
     * writer's serializeNulls setting. A null value throws here, so nullable values need the
     * nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: ProductResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("productId")
        nullableStringAdapter.toJson(writer, value.productId)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("itemName")
        nullableStringAdapter.toJson(writer, value.itemName)

        writer.name("brandName")
        // Key and property names diverge for several fields (brand here; isInWishlist, sequenceNo,
        // productOptionsResponse, availableAddonsInBasket, appliedAddons and shippedSoldBy below),
        // and the written keys match the option table so fromJson can read the output back.
        nullableStringAdapter.toJson(writer, value.brand)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("defaultSKU")
        nullableStringAdapter.toJson(writer, value.defaultSKU)

        writer.name("skuId")
        nullableStringAdapter.toJson(writer, value.skuId)

        writer.name("priceInfo")
        nullablePriceInfoResponseAdapter.toJson(writer, value.priceInfo)

        writer.name("media")
        nullableStringAdapter.toJson(writer, value.media)

        writer.name("itemImageUrl")
        nullableStringAdapter.toJson(writer, value.itemImageUrl)

        writer.name("medias")
        nullableListOfMediaResponseAdapter.toJson(writer, value.medias)

        writer.name("moreVariantsAvailable")
        nullableBooleanAdapter.toJson(writer, value.moreVariantsAvailable)

        writer.name("newProduct")
        nullableBooleanAdapter.toJson(writer, value.newProduct)

        writer.name("onlineExclusive")
        nullableBooleanAdapter.toJson(writer, value.onlineExclusive)

        writer.name("variants")
        nullableVariantResponseAdapter.toJson(writer, value.variants)

        writer.name("availableForHD")
        nullableBooleanAdapter.toJson(writer, value.availableForHD)

        writer.name("availableForCnc")
        nullableBooleanAdapter.toJson(writer, value.availableForCnc)

        writer.name("retailerExtensions")
        nullableRetailerExtensionsAdapter.toJson(writer, value.retailerExtensions)

        writer.name("stockStatus")
        nullableStringAdapter.toJson(writer, value.stockStatus)

        writer.name("landingPageBaseUrl")
        nullableStringAdapter.toJson(writer, value.landingPageBaseUrl)

        writer.name("stock")
        nullableIntAdapter.toJson(writer, value.stock)

        writer.name("quantity")
        nullableIntAdapter.toJson(writer, value.quantity)

        writer.name("inWishList")
        nullableBooleanAdapter.toJson(writer, value.isInWishlist)

        writer.name("parentCategories")
        nullableListOfStringAdapter.toJson(writer, value.parentCategories)

        writer.name("badges")
        nullableListOfBadgeResponseAdapter.toJson(writer, value.badges)

        writer.name("seqNumber")
        nullableIntAdapter.toJson(writer, value.sequenceNo)

        writer.name("boxContents")
        nullableListOfStringAdapter.toJson(writer, value.boxContents)

        writer.name("productOptions")
        nullableProductOptionsResponseAdapter.toJson(writer, value.productOptionsResponse)

        writer.name("availableAddons")
        nullableProductOptionsResponseAdapter.toJson(writer, value.availableAddonsInBasket)

        writer.name("addons")
        nullableListOfAppliedAddonAdapter.toJson(writer, value.appliedAddons)

        writer.name("vendorName")
        nullableStringAdapter.toJson(writer, value.shippedSoldBy)

        writer.name("deliveryProposition")
        nullableListOfDeliveryPropositionAdapter.toJson(writer, value.deliveryProposition)

        writer.name("minNoOfDaysToDeliver")
        nullableIntAdapter.toJson(writer, value.minNoOfDaysToDeliver)

        writer.name("maxNoOfDaysToDeliver")
        nullableIntAdapter.toJson(writer, value.maxNoOfDaysToDeliver)

        writer.name("shipmentId")
        nullableStringAdapter.toJson(writer, value.shipmentId)

        writer.name("offerId")
        nullableStringAdapter.toJson(writer, value.offerId)

        // Closes the object opened at the top; keys were written in the same order as the options
        // table.
        writer.endObject()
    }

    /**
     * Capacity 37 equals the length of the text built, so the builder never grows.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ProductResponse").append(')')
    }
}
