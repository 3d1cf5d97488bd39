/*
 * Holds the shopper's pending sort and filter choices between one product search result and the
 * next search request. updateRefinements loads the sort options and filters from a result, then
 * rebuilds the selection maps from the items already marked selected. The update methods edit
 * those maps and set didModify. getSearchParams turns the current selections back into
 * FacetResponse entries on the shared searchParams object. Selections are keyed by filter name and
 * split across three maps by filter type: multi-select terms, single-select range items and
 * numeric ranges. resetCheckableFilters drops unsaved edits by rebuilding the maps from the last
 * loaded filters.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.product.model.FacetResponse
import com.ralvilix.core.data.product.model.FacetValue
import com.ralvilix.core.data.product.model.RangeResponse
import com.ralvilix.core.data.product.model.SearchParams
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.digital.core.util.event.SingleLiveEvent

class RefinementsViewModel : BaseViewModel() {

    private val searchParams = SearchParams()

    /**
     * Selections for Term and TermsBucket filters, keyed by filter name; being a set, an equal
     * item is held only once.
     */
    private val selectedCheckableFilters = mutableMapOf<String, MutableSet<Filter.Item>>()
    /**
     * Numeric bounds per range filter; both bounds share one set and are read back with max and
     * min, so the order they are passed in does not matter.
     */
    private val selectedRangeFilters = mutableMapOf<String, MutableSet<Float>>()
    private val sortList = arrayListOf<Sort>()
    private val filters = arrayListOf<Filter>()
    private var selectedSort: Sort? = null
    private var customFilter: FacetResponse? = null

    /**
     * At most one chosen item per SelectedRange filter; a new pick replaces the old one.
     */
    private var selectedRangeCheckItemFilters = mutableMapOf<String, Filter.Item>()

    /**
     * Set by every update method, including the ones mapSelectedFilters replays, so it is also
     * true right after a result with selected items is loaded.
     */
    private var didModify = false

    /**
     * Fires without a value after itemCount changes; observers read itemCount itself.
     */
    var productCountUpdatedSingleLiveData = SingleLiveEvent<Int>()
    var itemCount: Int = 0
        private set

    fun updateDefaultArguments(brandId: String?, searchTerm: String?, categoryId: String?) {
        searchParams.brandId = brandId
        searchParams.searchTerm = searchTerm
        searchParams.categoryId = categoryId
    }

    fun setCustomSearchFilter(name: String, filterType: FilterType) {
        customFilter = FacetResponse(name, filterType.name, emptyList(), null)
    }

    fun updateCategory(categoryId: String?) {
        searchParams.categoryId = categoryId
    }

    fun updateRefinements(searchResult: ProductSearchResult) {
        itemCount = searchResult.availableProductsCount
        productCountUpdatedSingleLiveData.call()
        sortList.clear()
        filters.clear()
        sortList.addAll(searchResult.sortList)
        filters.addAll(searchResult.filterList)
        // Runs after the lists are replaced, so the selections match this result and
        // resetCheckableFilters can rebuild them later from the same filters.
        mapSelectedFilters(searchResult.filterList)
    }

    private fun mapSelectedFilters(filterList: List<Filter>) {
        this.selectedCheckableFilters.clear()
        this.selectedRangeFilters.clear()
        this.selectedRangeCheckItemFilters.clear()
        // Type checks come first; the range branch only applies to other types whose range is
        // selected, e.g. a selected range of 10 to 50 becomes updateRange([50f, 10f], name).
        filterList.map { filter ->
            when {
                filter.type == FilterType.Term || filter.type == FilterType.TermsBucket -> {
                    // The replay goes through the toggling updateSelectedFilter, so an item listed
                    // twice as selected would be added and then removed again.
                    filter.items.filter { item -> item.isSelected }.map { filterItem ->
                        updateSelectedFilter(filterItem, filter.name)
                    }
                }
                filter.type == FilterType.SelectedRange -> {
                    filter.items.filter { item -> item.isSelected }.map { filterItem ->
                        updateSingleSelectedFilter(filterItem, filter.name)
                    }
                }
                filter.range.isSelected -> {
                    updateRange(
                        listOf(
                            filter.range.maxPriceSelected.toFloat(),
                            filter.range.minPriceSelected.toFloat()
                        ), filter.name
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Does nothing when no edit has been made; otherwise the selections are restored from the last
     * loaded filters.
     */
    fun resetCheckableFilters() {
        if (didModify) {
            mapSelectedFilters(filters)
            didModify = false
        }
    }

    /**
     * Toggles the item: the first call adds it and a second call with an equal item removes it. An
     * emptied set stays in the map, and getSearchParams still sends it as a facet with an empty
     * value list.
     */
    fun updateSelectedFilter(filterItem: Filter.Item, key: String) {
        didModify = true
        if (!selectedCheckableFilters.containsKey(key)) {
            selectedCheckableFilters[key] = mutableSetOf()
        }
        selectedCheckableFilters[key]?.run {
            if (this.contains(filterItem)) {
                this.remove(filterItem)
            } else {
                this.add(filterItem)
            }
        }
    }

    fun updateSingleSelectedFilter(filterItem: Filter.Item, key: String) {
        didModify = true
        selectedRangeCheckItemFilters[key] = filterItem
    }

    fun updateSelectedSort(sort: Sort?) {
        selectedSort = sort
    }

    /**
     * Rebuilds filterBy in the order of the loaded filters, and filters with no selection map to
     * null and are dropped. It mutates and returns the same searchParams instance, so brand, term
     * and category values carry over.
     */
    fun getSearchParams(): SearchParams {
        searchParams.filterBy = this.filters.mapNotNull { filter ->
            when (filter.type) {
                FilterType.Term, FilterType.TermsBucket -> {
                    this.selectedCheckableFilters[filter.name]?.let { selectedFilters ->
                        FacetResponse(
                            filter.name,
                            filter.type.name,
                            selectedFilters.map { item ->
                                FacetValue(
                                    item.id,
                                    item.name,
                                    null
                                )
                            },
                            null
                        )
                    }
                }
                FilterType.SelectedRange -> {
                    selectedRangeCheckItemFilters[filter.name]?.let { selectedFilter ->
                        FacetResponse(
                            filter.name,
                            FilterType.SelectedRange.name,
                            listOf(
                                FacetValue(
                                    selectedFilter.id,
                                    selectedFilter.name,
                                    null
                                )
                            ),
                            null
                        )
                    }
                }
                else -> {
                    // Covers every other type, Range included. The set {10f, 50f} gives max 50.0
                    // and min 10.0, and an empty set gives 0.0 for both.
                    selectedRangeFilters[filter.name]?.let {
                        val max = it.maxOrNull()?.toDouble() ?: 0.0
                        val min = it.minOrNull()?.toDouble() ?: 0.0
                        FacetResponse(
                            filter.name,
                            FilterType.Range.name,
                            null,
                            filter.range.let { range ->
                                RangeResponse(
                                    range.maxPrice,
                                    range.minPrice,
                                    max,
                                    min
                                )
                            }
                        )
                    }
                }
            }
        }
        return searchParams
    }

    fun getSelectedFilters(key: String): List<Filter.Item>? {
        return this.selectedCheckableFilters[key]?.toList()
    }

    fun getSingleSelectedFilter(key: String): Filter.Item? {
        return this.selectedRangeCheckItemFilters[key]
    }

    fun getSortOrder(): String? {
        return this.selectedSort?.sortOrder
    }

    fun getSelectedSort(): Sort? {
        return this.selectedSort
    }

    fun getSortList(): List<Sort> {
        return this.sortList.toList()
    }

    fun getSortName(): String? {
        return this.selectedSort?.name
    }

    fun getFilters(): List<Filter> {
        return this.filters.toList()
    }

    /**
     * Returns a new SearchParams that holds only the facet from setCustomSearchFilter, with a null
     * filterBy if none was set.
     */
    fun getCustomFilter(): SearchParams {
        return SearchParams(filterBy = customFilter?.let { listOf(it) })
    }

    /**
     * Replaces the stored bounds instead of adding to them. Equal values collapse to one entry:
     * [20f, 20f] is stored as {20f}, so max and min are both 20.
     */
    fun updateRange(values: List<Float>, key: String) {
        didModify = true
        if (!selectedRangeFilters.containsKey(key)) {
            selectedRangeFilters[key] = mutableSetOf()
        }
        selectedRangeFilters[key]?.apply {
            clear()
            addAll(values)
        }
    }

    fun getSelectedRange(key: String): List<Float>? {
        return this.selectedRangeFilters[key]?.toList()
    }

    /**
     * Overwrites filterBy on the shared searchParams with fixed Age and Price facets, using each
     * argument as both id and name. Other filter selections are lost until getSearchParams runs
     * again.
     */
    fun getGiftFinderParams(age: String, price: String) = searchParams.apply {
        this.filterBy = listOf(
            FacetResponse(
                "Age",
                FilterType.TermsBucket.name,
                listOf(
                    FacetValue(
                        age,
                        age,
                        null
                    )
                ),
                null
            ),
            FacetResponse(
                "Price",
                FilterType.SelectedRange.name,
                listOf(
                    FacetValue(
                        price,
                        price,
                        null
                    )
                ),
                null
            )
        )
    }
}
