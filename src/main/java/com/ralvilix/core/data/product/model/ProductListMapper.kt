/*
 * Turns product and search responses into domain models. ProductListMapper.map sends every product
 * through the top-level mapProductDetail, which ProductDetailsMapper also calls. It then adds sort
 * options and filters, marking each selected one by comparing it with the response's selected
 * values. mapProductDetail chooses between alternate response fields and derives a discount
 * percentage for badges. For the TRU brand it also fills ToysRUsSpecific with product options and
 * basket add-ons built by the private helpers below. Missing values mostly become empty strings,
 * zero, false or empty lists.
 */
package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.MediaResponse
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.order.model.Adjustment
import com.ralvilix.core.domain.product.model.Badge
import com.ralvilix.core.domain.product.model.ColorVariant
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductDetail
import com.ralvilix.core.domain.product.model.ProductDetails
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.ralvilix.core.domain.product.model.Promotion
import com.ralvilix.core.domain.product.model.Range
import com.ralvilix.core.domain.product.model.Section
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.domain.product.model.ToysRUsSpecific

class ProductListMapper(private val brandName: AppBrand) :
        ModelMapper<ProductSearchResponse, ProductSearchResult> {

  /**
   * Products keep the order of the response. A null facet list yields no filters, and a null sort
   * list yields no sort options.
   */
  override fun map(responseModel: ProductSearchResponse): ProductSearchResult {

      val list: List<Product> = responseModel.productsList.map { product ->
          mapProductDetail(product, brandName)
      }

      val total = responseModel.totalCount

      val sortList = mapSortList(
          responseModel.availableSortOptions,
          responseModel.selectedSortBy
      )

      val filterList = responseModel.facetResponses?.let {
          mapFilters(
              allFilters = it,
              selectedFilters = responseModel.selectedFilters
          )
      }?: emptyList()

      return ProductSearchResult(
          availableProductsCount = total,
          productList = list,
          filterList = filterList,
          sortList = sortList
      )
  }

  private fun mapSortList(
      availableSortOptions: List<AvailableSortOption>?,
      selectedSortBy: String?
  ): List<Sort> {
      // A sort is selected when "path,direction" equals selectedSortBy exactly; for example, path
      // price and direction asc give the key price,asc. A null path shows up as the text null in
      // that key while value becomes an empty string, and a null selectedSortBy selects nothing.
      return availableSortOptions?.map {
          Sort(
              name = it.field,
              value = it.path ?: "",
              order = it.direction,
              isSelected = "${it.path},${it.direction}" == selectedSortBy
          )
      } ?: emptyList()
  }

  private fun mapFilters(
      allFilters: List<FacetResponse>,
      selectedFilters: List<FacetResponse>?
  ): List<Filter> {
      // Facets whose filterType is not exactly the name of a FilterType entry are dropped, which
      // keeps FilterType.valueOf from throwing below. The selected facet is the first entry in
      // selectedFilters with the same filterName, looked up separately for the items and for the
      // range.
      return allFilters.mapNotNull { filter ->
          if (FilterType.entries.none { it.name == filter.filterType }) return@mapNotNull null
          Filter(
              name = filter.filterName,
              type = FilterType.valueOf(filter.filterType),
              items = mapFilterItems(
                  filterItems = filter.facetValues,
                  selectedFilterItems = selectedFilters
                      ?.find { it.filterName == filter.filterName }
                      ?.facetValues
              ),
              range = mapRangeFacet(
                  filter.facetRange,
                  selectedRange = selectedFilters?.find { it.filterName == filter.filterName }?.facetRange
              )
          )
      }
  }

  private fun mapFilterItems(
      filterItems: List<FacetValue>?,
      selectedFilterItems: List<FacetValue>?
  ): List<Filter.Item> {
      // An item uses its id as its display name when the name is null. It counts as selected when
      // any selected value shares its id, and a null item list becomes empty.
      return filterItems?.map { item ->
          Filter.Item(
              id = item.id,
              name = item.name ?: item.id,
              isSelected = selectedFilterItems?.find { it.id == item.id } != null
          )
      } ?: emptyList()
  }

  /**
   * With no range response the bounds default to 0.0 and 1.0. Selected bounds default to the full
   * range and are each clamped on one side: the selected minimum is raised to at least minValue
   * and the selected maximum lowered to at most maxValue. For example, a range of 10 to 50 with a
   * selection of 5 to 80 gives 10 to 50. isSelected depends only on a matching selected facet
   * existing.
   */
  private fun mapRangeFacet(range: RangeResponse?, selectedRange: RangeResponse?): Range {
      val minValue = range?.minValue ?: 0.0
      val maxValue = range?.maxValue ?: 1.0

      return Range(
          minPrice = minValue,
          maxPrice = maxValue,
          minPriceSelected = (selectedRange?.selectedMinValue ?: minValue).coerceAtLeast(minValue),
          maxPriceSelected = (selectedRange?.selectedMaxValue ?: maxValue).coerceAtMost(maxValue),
          isSelected = selectedRange != null
      )
  }
}

/**
 * Both mappers share this function; brandName affects only badge mapping and appSpecificData.
 */
fun mapProductDetail(model: ProductResponse, brandName: AppBrand): Product {
    // Both prices default to 0.0 when missing. They feed actualPrice, salePrice and the badge
    // discount.
    val basePrice = model.priceInfo?.basePrice ?: 0.0
    val singleGrossPrice = model.priceInfo?.singleQuantityPrice?.grossPrice ?: 0.0
    // Ids, names and thumbnails prefer the first field, then the alternate one, then an empty
    // string. The badge discount works out as follows: base 20.0 and single gross 15.0 give 100 -
    // 75 = 25.0. A base of 0.0 gives 0.0 instead of dividing by zero, and a null badge list gives
    // no badges.
    return Product(
        productId = model.productId ?: model.id.orEmpty(),
        skuId = model.defaultSKU ?: model.skuId.orEmpty(),
        productName = model.name ?: model.itemName.orEmpty(),
        brandName = model.brand,
        shortDescription = model.description.orEmpty(),
        thumbImageUrl = model.media ?: model.itemImageUrl.orEmpty(),
        imageList = mapImageList(model.medias),
        salePrice = singleGrossPrice,
        actualPrice = basePrice,
        subTotalPrice = model.priceInfo?.discountedSubTotal ?: 0.0,
        promotion = mapPromotion(model.priceInfo),
        hasMoreVariants = model.moreVariantsAvailable ?: false,
        // Discount percentage derived from the single-quantity gross price against the base price
        badgeList = model.badges?.let { mapBadges(brandName, it, if (basePrice != 0.0) 100.0 - (singleGrossPrice / basePrice * 100) else 0.0) }.orEmpty(),
        stockType = mapStockType(model.stockStatus),
        stock = model.stock ?: 0,
        quantitySelected = model.quantity ?: 0,
        colorVariants = mapColorVariants(model.variants?.color),
        availableForHD = model.availableForHD ?: false,
        availableForCnC = model.availableForCnc ?: false,
        isInWishlist = model.isInWishlist,
        productDetails = mapRetailerDetail(model.retailerExtensions),
        parentCategories = model.parentCategories.orEmpty(),
        adjustmentList = model.priceInfo?.adjustments?.map { Adjustment(it.adjustmentName.orEmpty(), it.grossPrice ?: 0.0) }.orEmpty(),
        shareUrl = model.landingPageBaseUrl.orEmpty(),
        seqNumber = model.sequenceNo,
        totalPrice = model.priceInfo?.grossPrice ?: 0.0,
        appSpecificData = when (brandName) {
            // Only the TRU brand gets app-specific data; every other brand gets null.
            // productOverview is the value of the first key-features content entry, and offerId
            // prefers the price info's offerId over the product's own.
            AppBrand.TRU -> {
                ToysRUsSpecific(
                    suitableAge = model.retailerExtensions?.suitableAge,
                    recommendedFor = model.retailerExtensions?.recommendedFor,
                    productOverview = model.retailerExtensions?.keyFeatures?.contents?.getOrNull(0)?.value,
                    boxContent = model.boxContents,
                    productOptions = mapProductOptions(model.productOptionsResponse),
                    basketAddons = mapBasketAddons(model.availableAddonsInBasket, model.appliedAddons),
                    soldShippedBy = model.shippedSoldBy,
                    availableForGiftWrap = model.retailerExtensions?.hasGiftWrap,
                    deliveryProposition = model.deliveryProposition,
                    maxNoOfDaysToDeliver = model.maxNoOfDaysToDeliver,
                    minNoOfDaysToDeliver = model.minNoOfDaysToDeliver,
                    shipmentId = model.shipmentId,
                    offerId = model.priceInfo?.offerId ?: model.offerId
                )
            }
            else -> null
        }
    )
}

/**
 * Builds at most three options in the fixed order installation, warranty, gift wrap, skipping any
 * category that is null or empty. Unlike mapProductOptions, it includes gift wrap and records
 * which items are applied.
 */
private fun mapBasketAddons(
    availableAddons: ProductOptionsResponse?,
    appliedAddons: List<ProductOptionsResponse.AppliedAddon>?
): List<ProductOption> {
    return buildList {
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

/**
 * An item is applied when some applied add-on has the same id and a type string equal to
 * type.name; the first such match supplies the message note. isPreferred becomes false when the
 * response omits it.
 */
private fun mergeBasketAddons(
    option: List<ProductOptionsResponse.Item>,
    type: ProductOption.Type,
    appliedAddons: List<ProductOptionsResponse.AppliedAddon>?
): ProductOption {
    return ProductOption(
        type = type,
        items = option.map { item ->
            val applied = appliedAddons?.find {
                it.type == type.name && it.addonId == item.id
            }
            ProductOption.Item(
                id = item.id.orEmpty(),
                name = item.name,
                rate = item.priceInfo?.grossPrice ?: 0.0,
                uniqueId = item.uniqueId,
                isPreferred = item.preferred ?: false,
                isApplied = applied != null,
                message = applied?.message?.note,
            )
        }
    )
}

/**
 * Works like mapBasketAddons but covers only installation and warranty and has no applied state.
 */
private fun mapProductOptions(productOptionsResponse: ProductOptionsResponse?): List<ProductOption> {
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
    // Unlike mergeBasketAddons, preferred is passed through as is, so isPreferred can be null
    // here.
    return ProductOption(
        type = type,
        items = option.map {
            ProductOption.Item(
                id = it.id.orEmpty(),
                name = it.name,
                rate = it.priceInfo?.grossPrice ?: 0.0,
                uniqueId = it.uniqueId,
                isPreferred = it.preferred
            )
        }
    )
}

/**
 * The status must match a StockType entry name exactly, case included, and the any check keeps
 * valueOf from throwing. Null or unknown statuses map to OutOfStock.
 */
private fun mapStockType(stockStatus: String?): StockType {
    stockStatus?.let {
        if (StockType.entries.any { type -> type.name == it }) {
            return StockType.valueOf(it)
        }
    }
    return StockType.OutOfStock
}

/**
 * Yields a promotion only when every link down to calloutMessage is present.
 */
private fun mapPromotion(priceInfoResponse: PriceInfoResponse?): Promotion? {
    return priceInfoResponse?.maxBenefitInfo?.calloutMessage?.let { Promotion(it) }
}

/**
 * For TRU only the first badge is used, keeping its text and a type that may be empty. Other
 * brands keep every badge that has a type and drop the text. In both cases a Static badge shows
 * 0.0 and any other type shows the computed percentage.
 */
private fun mapBadges(
    brandName: AppBrand,
    listResponse: List<BadgeResponse>,
    discountPercentage: Double
): List<Badge> {
    return if (brandName == AppBrand.TRU) {
        listResponse.firstOrNull()?.let {
            listOf(
                Badge(
                    discountPercentage = if (it.type == "Static") {
                        0.0
                    } else {
                        discountPercentage
                    },
                    imageUrl = it.badgeImageUrl.orEmpty(),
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
                    imageUrl = it.badgeImageUrl.orEmpty(),
                    type = type
                )
            }
        }
    }
}

/**
 * Produces one large media URL per entry, in order; a null list gives no images.
 */
private fun mapImageList(medias: List<MediaResponse>?): List<String> {
    return medias?.map { it.largeMediaUrl } ?: emptyList()
}

/**
 * Null options are skipped, and colour codes are trimmed of surrounding whitespace. An option is
 * selected when its itemId equals that of the selected variant.
 */
private fun mapColorVariants(colorVariantList: ColorResponse?): List<ColorVariant> {
    val selectedItemId = colorVariantList?.selectedVariant?.itemId
    return colorVariantList?.options?.filterNotNull()?.map {
        ColorVariant(
            colorCode = it.code.trim(),
            variantName = it.name,
            productId = it.itemId,
            isSelected = it.itemId == selectedItemId
        )
    } ?: emptyList()
}

/**
 * Details appear in the fixed order place of origin, directions, ingredients, dimensions, key
 * features, with missing ones left out. Null extensions give an empty ProductDetails.
 */
private fun mapRetailerDetail(retailerExtensions: RetailerExtensions?): ProductDetails {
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

/**
 * Each content entry becomes a section titled by its name with its value as bullet points. A null
 * title, name or value becomes empty.
 */
private fun mapContentObject(contentObject: ContentObject): ProductDetail {
    return ProductDetail(
        title = contentObject.title.orEmpty(),
        sections = contentObject.contents.map {
            Section(
                title = it.name.orEmpty(),
                bulletPoints = it.value.orEmpty()
            )
        }
    )
}
