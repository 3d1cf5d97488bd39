/*
 * Backs the basket screen by running each basket, wishlist and coupon call in a coroutine and
 * publishing the outcome to observers. Every operation first reports PROGRESS to AppStateManager,
 * calls a repository, then reports the result's own appState, so a failure replaces the progress
 * state even though no data is used. Only a Result.Success carries data onward. The basket and
 * coupon streams are written here and exposed read-only. Most item edits discard their response
 * and call getBasket to reload, which also resets the menu badge to the reloaded total.
 */
package com.ralvilix.core.presentation.order.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.core.domain.order.model.Coupon
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.OrderWithCoupon
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.analytics.WishListAnalyticsLogger
import com.ralvilix.core.domain.wishlist.model.Wishlist
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class BasketViewModel(
    private val orderRepository: OrderRepository,
    private val wishlistRepository: WishlistRepository,
    private val orderEventLogger: OrderAnalyticsLogger,
    private val wishListAnalyticsLogger: WishListAnalyticsLogger
) : BaseViewModel() {

    /**
     * Read-only view of the current basket. It is written by getBasket, moveToWishlist,
     * applyCoupon and removeCoupon; addToBasket hands its result back to the caller instead.
     */
    val basket: LiveData<Order> get() = _basket
    private val _basket = MutableLiveData<Order>()

    /**
     * Last coupon outcome. applyCoupon publishes it whenever data arrives, and removeCoupon
     * publishes it only when the removal is not successful.
     */
    val coupon: LiveData<Coupon> get() = _coupon
    private val _coupon = MutableLiveData<Coupon>()

    /**
     * Changed only through updateProductOption; the private setter keeps callers from assigning it
     * directly.
     */
    var selectedAddon: ProductOption? = null
        private set

    /**
     * On failure the basket LiveData keeps its previous value. The badge counter is the sum of
     * quantitySelected, so products with 2 and 3 selected give 5.
     */
    fun getBasket(isViewCart: Boolean = false) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.getBasket()
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                _basket.value = it
                // View-cart analytics fire only when the caller asks for them and the basket has
                // at least one product. Reloads triggered by other methods use the default false,
                // so they log nothing.
                if (it.productList.isNotEmpty() && isViewCart) {
                    orderEventLogger.viewCart(it.productList)
                }
                orderRepository.menuItemBadgeManager
                    .updateCounter(
                        action = MenuItemBadgeManager.Action.BASKET_LOADED,
                        counter = it.productList.sumOf { product -> product.quantitySelected }
                    )
            }
        }
    }

    /**
     * The liveData builder starts the request only once the returned LiveData is observed. It
     * emits nothing on failure.
     */
    fun addToBasket(
        product: Product,
        quantity: Int,
        addOns: List<OrderItem.AddOn>? = null
    ): LiveData<Order> =
        liveData {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.addToBasket(product, quantity, addOns)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                // Analytics are logged before emit, and the badge is updated after it. The badge
                // gets ADD_TO_BASKET with just the added quantity, not the basket total.
                orderEventLogger.addToCart(product, quantity)
                emit(it)
                orderRepository.menuItemBadgeManager.updateCounter(
                    action = MenuItemBadgeManager.Action.ADD_TO_BASKET,
                    counter = quantity
                )
            }
        }

    /**
     * The removal response is discarded; on success the full basket is fetched again instead.
     */
    fun removeFromBasket(product: Product) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.removeFromBasket(product)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                getBasket()
            }
        }
    }

    /**
     * Same flow as removeFromBasket: the quantity change is confirmed by reloading the basket, not
     * by reading the returned data.
     */
    fun updateItemQuantity(product: Product, quantity: Int) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.updateBasketItemQuantity(product, quantity)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                getBasket()
            }
        }
    }

    /**
     * Any non-null success result triggers a full reload. A null note is passed to the repository
     * as is.
     */
    fun updateAddon(
        product: Product,
        quantity: Int,
        addonId: String,
        note: String? = null
    ) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.updateAddon(product, quantity, addonId, note)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                getBasket()
            }
        }
    }

    /**
     * Mirrors updateAddon with the delete call; the basket is again refreshed through getBasket.
     */
    fun deleteAddon(
        product: Product,
        quantity: Int,
        addonId: String,
        note: String? = null
    ) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val res = orderRepository.deleteAddon(product, quantity, addonId, note)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                getBasket()
            }
        }
    }

    /**
     * Two requests are chained here. Basket removal starts only after the wishlist request
     * succeeds and its product list contains this productId. If that lookup fails, the item stays
     * in the basket and no analytics are logged.
     */
    fun moveToWishlist(product: Product) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Wishlist::class.java}")
            val res = wishlistRepository.addToWishlist(product)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                // The item leaves the basket only once the wishlist confirms it holds the product
                it.products.find { wishlistProduct ->
                    wishlistProduct.productId == product.productId
                }?.also {
                    wishListAnalyticsLogger.addToWishList(product)
                    // A second PROGRESS state is raised because the removal is a separate request
                    // whose own appState is reported next.
                    AppStateManager.handleState(AppState.PROGRESS)
                    Logger.d("ResponseType type -> ${Order::class.java}")
                    val removeRes = orderRepository.removeFromBasket(product)
                    val removeData = if (removeRes is Result.Success) removeRes.data else null
                    AppStateManager.handleState(removeRes.appState)
                    // The basket returned by the removal is shown at once, and getBasket then
                    // reloads it. The badge counter gets MOVE_TO_WISHLIST with the product's
                    // quantitySelected.
                    removeData?.also { basket ->
                        _basket.value = basket
                        getBasket()
                        orderRepository.menuItemBadgeManager.updateCounter(
                            action = MenuItemBadgeManager.Action.MOVE_TO_WISHLIST,
                            counter = product.quantitySelected
                        )
                    }
                }
            }
        }
    }

    /**
     * The coupon result is always published. The basket is replaced only when the coupon reports
     * success, so a rejected code leaves the shown order untouched.
     */
    fun applyCoupon(couponCode: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${OrderWithCoupon::class.java}")
            val res = orderRepository.applyCoupon(couponCode)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                if (it.coupon.isSuccess) {
                    _basket.value = it.order
                    _coupon.value = it.coupon
                } else {
                    _coupon.value = it.coupon
                }
            }
        }
    }

    /**
     * On success only the basket is replaced and the coupon LiveData keeps whatever it last held.
     * On failure the coupon outcome is published and the basket stays unchanged.
     */
    fun removeCoupon(couponCode: String) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${OrderWithCoupon::class.java}")
            val res = orderRepository.removeCoupon(couponCode)
            val data = if (res is Result.Success) res.data else null
            AppStateManager.handleState(res.appState)
            data?.also {
                if (it.coupon.isSuccess) {
                    _basket.value = it.order
                } else {
                    _coupon.value = it.coupon
                }
            }
        }
    }

    /**
     * Returns the basket value held in memory, without fetching. It is null until a basket has
     * been loaded, and beginCheckout is logged only when a value exists.
     */
    fun getOrder(): Order? {
        basket.value?.let {
            orderEventLogger.beginCheckout(it)
        }
        return basket.value
    }

    fun updateProductOption(productOption: ProductOption) {
        selectedAddon = productOption
    }
}
