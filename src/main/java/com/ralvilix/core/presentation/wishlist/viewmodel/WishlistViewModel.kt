/*
 * Holds wishlist screen state and runs each wishlist and basket operation in viewModelScope
 * through the two repositories. Each of the four launching operations reports a progress state to
 * AppStateManager before its main call, then the state carried by the result. Only a
 * Result.Success with data updates the published wishlist, the cached wishlist id and the menu
 * badge counter held by the order repository. Moving to the basket chains two calls, a basket add
 * and then a wishlist removal, and failed results leave all held state unchanged.
 */
package com.ralvilix.core.presentation.wishlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.analytics.WishListAnalyticsLogger
import com.ralvilix.core.domain.wishlist.model.Wishlist
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.orhanobut.logger.Logger
import kotlinx.coroutines.launch

class WishlistViewModel(
    private val wishlistRepository: WishlistRepository,
    private val orderRepository: OrderRepository,
    private val wishListAnalyticsLogger: WishListAnalyticsLogger
) : BaseViewModel() {

    /**
     * Latest wishlist from any successful get, add, remove or move call; the screen observes it
     * through wishlist.
     */
    private val _wishlist = MutableLiveData<Wishlist>()
    val wishlist: LiveData<Wishlist> = _wishlist

    /**
     * Name of the last product moved to the basket, published only after both the basket add and
     * the wishlist removal succeed.
     */
    private val _productMovedToBasket = MutableLiveData<String>()
    val productMovedToBasket: LiveData<String> = _productMovedToBasket

    /**
     * Id from the most recent wishlist response, passed to removal calls; it stays null until some
     * wishlist response provides it.
     */
    private var currentWishlistId: String? = null

    fun getWishlist() {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Wishlist::class.java}")
            val result = wishlistRepository.getWishlist()
            AppStateManager.handleState(result.appState)

            (result as? Result.Success)?.data?.let { wishlist ->
                _wishlist.value = wishlist
                currentWishlistId = wishlist.id
                val products = wishlist.products
                // The analytics view event fires only for a non-empty product list, but the badge
                // counter is set either way: a wishlist of 3 products sends WISHLIST_LOADED with
                // 3, an empty one sends 0.
                if (!products.isNullOrEmpty()) {
                    wishListAnalyticsLogger.viewWishListEvent(products)
                }
                orderRepository.menuItemBadgeManager.updateCounter(
                    MenuItemBadgeManager.Action.WISHLIST_LOADED,
                    wishlist.products.size
                )
            }
        }
    }

    fun addToWishlist(product: Product) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Wishlist::class.java}")
            val result = wishlistRepository.addToWishlist(product)
            AppStateManager.handleState(result.appState)

            (result as? Result.Success)?.data?.let {
                _wishlist.value = it
                currentWishlistId = it.id
                orderRepository.menuItemBadgeManager.updateCounter(
                    MenuItemBadgeManager.Action.ADD_TO_WISHLIST
                )

                // Logged only after the repository reports success, so failed adds produce no
                // analytics event.
                wishListAnalyticsLogger.addToWishList(product)
            }
        }
    }

    fun removeFromWishlist(product: Product) {
        viewModelScope.launch {
            // With no id cached yet, the wishlist is fetched first just to obtain one; this lookup
            // reports no progress state and its wishlist is not published.
            if (currentWishlistId.isNullOrEmpty()) {
                currentWishlistId = (wishlistRepository.getWishlist() as? Result.Success)?.data?.id
            }
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Wishlist::class.java}")
            val result = wishlistRepository.removeFromWishlist(product, currentWishlistId ?: "")
            AppStateManager.handleState(result.appState)

            (result as? Result.Success)?.data?.let {
                _wishlist.value = it
                currentWishlistId = it.id
                orderRepository.menuItemBadgeManager.updateCounter(
                    MenuItemBadgeManager.Action.DELETE_FROM_WISHLIST
                )
            }
        }
    }

    fun moveToBasket(product: Product) {
        viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${Order::class.java}")
            val result = orderRepository.addToBasket(product, 1)
            AppStateManager.handleState(result.appState)

            (result as? Result.Success)?.data?.let { order ->
                val isAdded = order.productList.any { it.productId == product.productId }
                // The wishlist removal runs only if the returned order lists a product with the
                // same productId; if the add succeeds but the order lacks it, the wishlist, the
                // moved name and the badge stay as they were.
                if (isAdded) {
                    AppStateManager.handleState(AppState.PROGRESS)
                    Logger.d("ResponseType type -> ${Wishlist::class.java}")
                    // Uses the cached id as it stands, with no fetch beforehand, unlike
                    // removeFromWishlist.
                    val removeProductResponse = wishlistRepository.removeFromWishlist(
                        product,
                        currentWishlistId ?: ""
                    )
                    AppStateManager.handleState(removeProductResponse.appState)

                    (removeProductResponse as? Result.Success)?.data?.let {
                        _wishlist.value = it
                        currentWishlistId = it.id
                        // Observers receive the product name as the signal that the move finished.
                        _productMovedToBasket.value = product.productName
                        orderRepository.menuItemBadgeManager.updateCounter(
                            MenuItemBadgeManager.Action.MOVE_TO_BASKET
                        )
                    }
                }


            }
        }
    }

    /**
     * Overwrites the published name, so an observer that attaches later is not handed the previous
     * product again.
     */
    fun resetAddedItem() {
        _productMovedToBasket.value = ""
    }

}
