/*
 * Backs the product screens: paged search results, single-product details, a one-off slot search
 * and analytics events. getProducts stores the search parameters and sort order in fields, then
 * builds a Pager whose GenericPagingSource calls searchProducts for each page, so getProducts must
 * run before any page loads. The loaders report progress and then the result state through
 * AppStateManager, and expose data through Flow or LiveData. The logging methods reduce filters
 * and sort choices to string arguments for ProductAnalyticsLogger.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.product.GenericPagingSource
import com.ralvilix.core.data.product.model.SearchParams
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.core.domain.product.analytics.ProductAnalyticsLogger
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.utils.extension.safeGet
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ProductsViewModel(
    private val productRepository: ProductRepository,
    private val productAnalyticsLogger: ProductAnalyticsLogger

) : BaseViewModel() {

    /**
     * Set only by getProducts; reading it in searchProducts before that call has run throws.
     */
    private lateinit var searchParams: SearchParams
    private var sortOrder: String? = null

    /**
     * Each page loaded by searchProducts overwrites this, so observers see only the latest page's
     * response.
     */
    private val _searchResult = MutableLiveData<ProductSearchResult?>()
    val searchResult: LiveData<ProductSearchResult?> = _searchResult

    /**
     * Passed as a function reference to GenericPagingSource. Joining the launched job makes this
     * suspend function return only after the list is filled; on a failed request it returns an
     * empty list.
     */
    suspend fun searchProducts(pageNumber: Int): List<Product> {

        val availableProducts = mutableListOf<Product>()

        // Waits for the request so the paging source receives the loaded page
        viewModelScope.launch {

            // PROGRESS is set first, and result.appState replaces it once the request ends.
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${ProductSearchResult::class.java}")
            val result = productRepository.getProducts(searchParams, sortOrder, pageNumber)
            // Any non-success result becomes null, so nothing is added and _searchResult keeps its
            // previous value.
            val searchProductResponse = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            searchProductResponse?.let { response ->
                _searchResult.value = response
                availableProducts.addAll(response.productList)
            }
        }.join()

        return availableProducts
    }

    /**
     * These assignments change the fields that searchProducts reads for every pager this ViewModel
     * has created, not only the returned one. cachedIn keeps loaded pages for the ViewModel's
     * lifetime, so new collectors reuse them.
     */
    fun getProducts(searchParams: SearchParams, sortOrder: String?): Flow<PagingData<Product>> {
        this.searchParams = searchParams
        this.sortOrder = sortOrder
        return Pager(
            config = PagingConfig(pageSize = 5, enablePlaceholders = false),
            pagingSourceFactory = { GenericPagingSource(::searchProducts) }
        ).flow.cachedIn(viewModelScope)
    }



    /**
     * The block runs once the LiveData gains an active observer and emits only on success, so on
     * failure observers receive nothing and only AppStateManager reflects the error.
     */
    fun getProductDetails(productId: String): LiveData<Product?> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${Product::class.java}")
        val result = productRepository.getProductDetails(productId)
        val productDetailsResponse = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)
        productDetailsResponse?.let { response ->
            emit(response)
        }

    }

    fun getProductInSlot(searchParams: SearchParams): LiveData<ProductSearchResult?> = liveData {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${ProductSearchResult::class.java}")
        // Always requests page 0 with no sort order and leaves the paging fields untouched.
        val result = productRepository.getProducts(searchParams, null, 0)
        val searchProductResponse = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)
        searchProductResponse?.let { response ->
            emit(response)
        }
    }

    fun logProductFilter(searchParams: SearchParams) {

        // With no filters, no analytics event is sent at all.
        val filterBy = searchParams.filterBy ?: return

        var brand: String? = null
        var category: String? = null
        var promotion: String? = null
        var price: String? = null
        var age: String? = null
        var gender: String? = null
        var recommendedFor: String? = null
        var character: String? = null

        // Names are matched by case-insensitive substring, so one filter name can fill several
        // variables. When two filters match the same keyword, the later one wins. For example,
        // values "A" and "B" for a filter named "Brand" give brand = "A:B".
        filterBy.forEach { facetResponse ->
            if (facetResponse.filterName.contains("Brand", true)) {
                // Null facetValues reset brand to null, even if an earlier filter had set it.
                brand = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Category", true)) {
                category = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Promotion", true)) {
                promotion = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Price", true)) {
                price = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Age", true)) {
                age = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Gender", true)) {
                gender = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Recommended for", true)) {
                recommendedFor = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }

            if (facetResponse.filterName.contains("Character", true)) {
                character = facetResponse.facetValues?.joinToString(":") { it.name.toString() }
            }
        }

        productAnalyticsLogger.filterProduct(
            brand.safeGet(),
            category.safeGet(),
            promotion.safeGet(),
            price.safeGet(),
            age.safeGet(),
            gender.safeGet(),
            recommendedFor.safeGet(),
            character.safeGet()
        )
    }

    /**
     * A null sort, or a name matching no branch, still logs an event with all four values empty.
     */
    fun logSortProduct(selectedSort: Sort?) {

        var productName: String? = null
        var productPromotion: String? = null
        var productAvailability: String? = null
        var productCategory: String? = null

        val sortName = selectedSort?.name
        if (sortName != null) {
            // Only the first matching branch applies, so "Price: Low to High" sets productName and
            // never reaches the later checks.
            when {
                sortName.contains("High", true) || sortName.contains("Low", true) -> {
                    productName = selectedSort.name
                }

                sortName.contains("Product", true) || sortName.contains("Product", true) -> {
                    productPromotion = selectedSort.name
                }

                sortName.contains("suggestions", true) -> {
                    productAvailability = "our suggestions"
                }

                sortName.contains("Most Relevant", true) -> {
                    productCategory = "Most Relevant"
                }
            }
        }

        productAnalyticsLogger.sortProduct(
            productName.safeGet(),
            productPromotion.safeGet(),
            productAvailability.safeGet(),
            productCategory.safeGet(),
        )
    }

    /**
     * contentType defaults to "PDP" and is passed before the product.
     */
    fun logShareProduct(shareMethod: String, product: Product, contentType: String = "PDP") {
        productAnalyticsLogger.shareProduct(shareMethod, contentType, product)
    }
    /**
     * The category id is passed before the current product, reversing this method's parameter
     * order.
     */
    fun logProductListing(prodcuts: List<Product>,currentProduct: Product, selectedProductCategoryId: String) {
        productAnalyticsLogger.viewProductList(
            prodcuts,
            selectedProductCategoryId,
            currentProduct
        )

    }
}
