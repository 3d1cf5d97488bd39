package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.MediaResponse
import com.ralvilix.core.domain.order.model.Adjustment
import com.ralvilix.core.domain.product.model.Badge
import com.ralvilix.core.domain.product.model.ColorVariant
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductDetail
import com.ralvilix.core.domain.product.model.ProductDetails
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.product.model.Promotion
import com.ralvilix.core.domain.product.model.Section
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.domain.product.model.ToysRUsSpecific

fun mapProductDetail(model: ProductResponse, brandName: AppBrand): Product {
    val basePrice = model.priceInfo?.basePrice ?: 0.0
    // Both prices default to 0.0 when missing. They feed the badge discount: base 200.0 and gross
    // 150.0 give 100 - 75 = 25.0 percent.
    val singleGrossPrice = model.priceInfo?.singleQuantityPrice?.grossPrice ?: 0.0
    // Each identity field prefers its primary source and falls back to the alternate one, then to
    // an empty string.
    return Product(
        id = model.productId ?: model.id.orEmpty(),
        sku = model.defaultSKU ?: model.skuId.orEmpty(),
        name = model.name ?: model.itemName.orEmpty(),
        brand = model.brand,
        description = model.description.orEmpty(),
        image = model.media ?: model.itemImageUrl.orEmpty(),
        imageList = mapImageList(model.medias),
        discountedPrice = singleGrossPrice,
        price = basePrice,
        totalDiscountedPrice = model.priceInfo?.discountedSubTotal ?: 0.0,
        promotion = mapPromotion(model.priceInfo),
        moreVariantsAvailable = model.moreVariantsAvailable ?: false,
        // Discount percentage derived from the single-quantity gross price against the base price
        badges = model.badges?.let { mapBadges(brandName, it, 100.0 - (singleGrossPrice / basePrice * 100)) }.orEmpty(),
        stockType = mapStockType(model.stockStatus),
        stock = model.stock ?: 0,
        quantity = model.quantity ?: 0,
        colorVariants = mapColorVariants(model.variants?.color),
        availableForHomeDelivery = model.availableForHD ?: false,
        availableForCNC = model.availableForCnc ?: false,
        inWishlist = model.isInWishlist,
        details = mapRetailerDetail(model.retailerExtensions),
        parentCategories = model.parentCategories.orEmpty(),
        adjustForProduct = model.priceInfo?.adjustments?.map { Adjustment(it.adjustmentName.orEmpty(), it.grossPrice ?: 0.0) }.orEmpty(),
        landingPageBaseUrl = model.landingPageBaseUrl.orEmpty(),
        sequenceNo = model.sequenceNo,
        totalPrice = model.priceInfo?.grossPrice ?: 0.0,
        appSpecificData = when (brandName) {
            // Only TRU products carry app-specific data; every other brand gets null.
            AppBrand.TRU -> {
                // itemId prefers the price info's offerId over the top-level one.
                ToysRUsSpecific(
                    suitableAge = model.retailerExtensions?.suitableAge,
                    recommendedFor = model.retailerExtensions?.recommendedFor,
                    keyFeatures = model.retailerExtensions?.keyFeatures?.contents?.getOrNull(0)?.value,
                    boxContents = model.boxContents,
                    productOptions = mapProductOptions(model.productOptionsResponse),
                    basketAddons = mapBasketAddons(model.availableAddonsInBasket, model.appliedAddons),
                    shippedSoldBy = model.shippedSoldBy,
                    hasGiftWrap = model.retailerExtensions?.hasGiftWrap,
                    deliveryProposition = model.deliveryProposition,
                    maxNoOfDaysToDeliver = model.maxNoOfDaysToDeliver,
                    minNoOfDaysToDeliver = model.minNoOfDaysToDeliver,
                    shipmentId = model.shipmentId,
                    itemId = model.priceInfo?.offerId ?: model.offerId
                )
            }
            else -> null
        }
    )
}

private fun mapBasketAddons(
    availableAddons: ProductOptionsResponse?,
    appliedAddons: List<ProductOptionsResponse.AppliedAddon>?
): List<ProductOption> {
    return buildList {
        // Addons are listed in a fixed order: installation, then warranty, then gift wrap. Null or
        // empty groups are left out rather than added empty.
        availableAddons?.let { options ->
            options.installation?.takeIf { it.isNotEmpty() }?.let {
                add(
                    mergeBasketAddons(
                        it,
                        ProductOption.Type.Installation,
                        appliedAddons
                    )
                )
            }
            options.warranty?.takeIf { it.isNotEmpty() }?.let {
                add(
                    mergeBasketAddons(
                        it,
                        ProductOption.Type.Warranty,
                        appliedAddons
                    )
                )
            }
            options.giftWrap?.takeIf { it.isNotEmpty() }?.let {
                add(
                    mergeBasketAddons(
                        it,
                        ProductOption.Type.GiftWrap,
                        appliedAddons
                    )
                )
            }
        }
    }
}

private fun mergeBasketAddons(
    option: List<ProductOptionsResponse.Item>,
    type: ProductOption.Type,
    appliedAddons: List<ProductOptionsResponse.AppliedAddon>?
): ProductOption {
    return ProductOption(
        type = type,
        options = option.map { item ->
            val applied = appliedAddons?.find {
                // An addon counts as applied only when both its id and its type match, with the
                // type compared to the enum name. The same id under another type is not selected,
                // and the first match supplies the custom message.
                it.type == type.name && it.addonId == item.id
            }
            ProductOption.Item(
                id = item.id.orEmpty(),
                name = item.name,
                price = item.priceInfo?.grossPrice ?: 0.0,
                uniqueId = item.uniqueId,
                preferred = item.preferred ?: false,
                selected = applied != null,
                customMessage = applied?.message?.note,
            )
        }
    )
}

private fun mapProductOptions(productOptionsResponse: ProductOptionsResponse?): List<ProductOption> {
    // Unlike basket addons, product options cover only installation and warranty, so gift wrap
    // never appears here.
    return buildList {
        productOptionsResponse?.let { options ->
            options.installation?.takeIf { it.isNotEmpty() }?.let {
                add(createProductOption(it, ProductOption.Type.Installation))
            }
            options.warranty?.takeIf { it.isNotEmpty() }?.let {
                add(createProductOption(it, ProductOption.Type.Warranty))
            }
        }
    }
}

private fun createProductOption(
    option: List<ProductOptionsResponse.Item>,
    type: ProductOption.Type
): ProductOption {
    return ProductOption(
        type = type,
        options = option.map {
            // preferred is passed through without a default, and no selection or message is set
            // for these items.
            ProductOption.Item(
                id = it.id.orEmpty(),
                name = it.name,
                price = it.priceInfo?.grossPrice ?: 0.0,
                uniqueId = it.uniqueId,
                preferred = it.preferred
            )
        }
    )
}

private fun mapStockType(stockStatus: String?): StockType {
    stockStatus?.let {
        // StockType.valueOf throws on a name that is not an entry, so the name is checked first;
        // the match is exact and case-sensitive, and a null or unknown status falls back to
        // OutOfStock.
        if (StockType.entries.any { type -> type.name == it }) {
            return StockType.valueOf(it)
        }
    }
    return StockType.OutOfStock
}

private fun mapPromotion(priceInfoResponse: PriceInfoResponse?): Promotion? {
    // A promotion exists only when a callout message is present; otherwise it is null.
    return priceInfoResponse?.maxBenefitInfo?.calloutMessage?.let { Promotion(it) }
}

private fun mapBadges(
    brandName: AppBrand,
    listResponse: List<BadgeResponse>,
    discountPercentage: Double
): List<Badge> {
    // TRU keeps only the first badge, even one with a null type (stored as an empty string), and
    // carries badgeText. Other brands keep every badge but drop those without a type.
    return if (brandName == AppBrand.TRU) {
        listResponse.firstOrNull()?.let {
            listOf(
                Badge(
                    discountPercentage = if (it.type == "Static") {
                        0.0
                    } else {
                        discountPercentage
                    },
                    badgeImageUrl = it.badgeImageUrl.orEmpty(),
                    type = it.type.orEmpty(),
                    badgeText = it.badgeText
                )
            )
        } ?: emptyList()
    } else {
        listResponse.mapNotNull {
            it.type?.let { type ->
                Badge(
                    discountPercentage = if (type == "Static") {
                        0.0
                    } else {
                        discountPercentage
                    },
                    badgeImageUrl = it.badgeImageUrl.orEmpty(),
                    type = type
                )
            }
        }
    }
}

private fun mapImageList(medias: List<MediaResponse>?): List<String> {
    return medias?.map { it.largeMediaUrl } ?: emptyList()
}

private fun mapColorVariants(colorVariantList: ColorResponse?): List<ColorVariant> {
    // A variant is marked selected by comparing itemId with the selected variant's itemId.
    val selectedItemId = colorVariantList?.selectedVariant?.itemId
    return colorVariantList?.options?.map {
        ColorVariant(
            code = it.code.trim(),
            name = it.name,
            itemId = it.itemId,
            selected = it.itemId == selectedItemId
        )
    } ?: emptyList()
}

private fun mapRetailerDetail(retailerExtensions: RetailerExtensions?): ProductDetails {
    // Detail sections keep this fixed order. Absent blocks are skipped, so the list may be shorter
    // than five or empty.
    val productDetailList = retailerExtensions?.let {
        listOf(
            it.placeOfOrigin,
            it.directions,
            it.ingredients,
            it.dimensions,
            it.keyFeatures
        ).mapNotNull { contentObject ->
            contentObject?.let { complete -> mapContentObject(complete) }
        }
    } ?: emptyList()

    return ProductDetails(productDetailList)
}

private fun mapContentObject(contentObject: ContentObject): ProductDetail {
    return ProductDetail(
        title = contentObject.title.orEmpty(),
        sections = contentObject.contents.map {
            Section(
                name = it.name.orEmpty(),
                value = it.value.orEmpty()
            )
        }
    )
}
