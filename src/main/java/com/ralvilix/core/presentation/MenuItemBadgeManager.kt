package com.ralvilix.core.presentation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the basket and wishlist counts shown as badges on the bottom navigation. It starts from
 * the counts saved at the last launch; counts never go below 0.
 */
class MenuItemBadgeManager(basketCount: Int = 0, wishlistCount: Int = 0) {

    enum class Action {
        BASKET_LOADED,
        ADD_TO_BASKET,
        MOVE_TO_WISHLIST,
        BASKET_EMPTY,
        WISHLIST_LOADED,
        ADD_TO_WISHLIST,
        DELETE_FROM_WISHLIST,
        MOVE_TO_BASKET
    }

    private val _basketItemCount = MutableStateFlow(basketCount)
    val basketItemCount: StateFlow<Int> = _basketItemCount

    private val _wishlistItemCount = MutableStateFlow(wishlistCount)
    val wishlistItemCount: StateFlow<Int> = _wishlistItemCount

    /**
     * counter is the total for the LOADED actions, the quantity added for ADD_TO_BASKET and the
     * quantity leaving the basket for MOVE_TO_WISHLIST; the wishlist actions move one item.
     */
    fun updateCounter(action: Action, counter: Int = 1) {
        when (action) {
            Action.BASKET_LOADED -> setBasket(counter)
            Action.ADD_TO_BASKET -> setBasket(_basketItemCount.value + counter)
            Action.MOVE_TO_WISHLIST -> {
                setBasket(_basketItemCount.value - counter)
                setWishlist(_wishlistItemCount.value + 1)
            }
            Action.BASKET_EMPTY -> setBasket(0)
            Action.WISHLIST_LOADED -> setWishlist(counter)
            Action.ADD_TO_WISHLIST -> setWishlist(_wishlistItemCount.value + counter)
            Action.DELETE_FROM_WISHLIST -> setWishlist(_wishlistItemCount.value - counter)
            Action.MOVE_TO_BASKET -> {
                setWishlist(_wishlistItemCount.value - counter)
                setBasket(_basketItemCount.value + counter)
            }
        }
    }

    private fun setBasket(count: Int) {
        _basketItemCount.value = count.coerceAtLeast(0)
    }

    private fun setWishlist(count: Int) {
        _wishlistItemCount.value = count.coerceAtLeast(0)
    }
}
