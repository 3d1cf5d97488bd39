package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.ralvilix.core.domain.product.model.Range
import com.ralvilix.core.domain.product.model.Sort

class ProductListMapper(private val brandName: AppBrand) :
        ModelMapper<ProductSearchResponse, ProductSearchResult> {

  override fun map(responseModel: ProductSearchResponse): ProductSearchResult {

      val list: List<Product> = responseModel.productsList.map { product ->
          mapProductDetail(product, brandName)
      }

      val total = responseModel.totalCount

      val sortList = mapSortList(
          responseModel.availableSortOptions,
          responseModel.selectedSortBy
      )

      // A response without facetResponses yields no filters rather than failing.
      val filterList = responseModel.facetResponses?.let {
          mapFilters(
              allFilters = it,
              selectedFilters = responseModel.selectedFilters
          )
      }?: emptyList()

      return ProductSearchResult(
          total = total,
          list = list,
          filters = filterList,
          availableSorts = sortList
      )
  }

  private fun mapSortList(
      availableSortOptions: List<AvailableSortOption>?,
      selectedSortBy: String?
  ): List<Sort> {
      return availableSortOptions?.map {
          // isSelected compares "path,direction" to selectedSortBy; for example, path "price" and
          // direction "asc" give "price,asc".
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
      // A selected facet is matched to its filter by filterName, and the first match wins.
      return allFilters.map { filter ->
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
      // An item with no name shows its id. It counts as selected when any selected facet value
      // shares that id.
      return filterItems?.map { item ->
          Filter.Item(
              id = item.id,
              name = item.name ?: item.id,
              isSelected = selectedFilterItems?.find { it.id == item.id } != null
          )
      } ?: emptyList()
  }

  private fun mapRangeFacet(range: RangeResponse?, selectedRange: RangeResponse?): Range {
      // Without a range from the server, the filter falls back to 0.0 to 1.0. isSelected depends
      // only on whether a selected range was sent.
      val minValue = range?.minValue ?: 0.0
      val maxValue = range?.maxValue ?: 1.0

      return Range(
          minValue = minValue,
          maxValue = maxValue,
          minSelectedValue = (selectedRange?.selectedMinValue ?: minValue).coerceAtMost(minValue),
          maxSelectedValue = (selectedRange?.selectedMaxValue ?: maxValue).coerceAtLeast(maxValue),
          isSelected = selectedRange != null
      )
  }
}
