/*
 * Implements WishlistRepository on top of WishlistApi. Every operation hands its network call to
 * handleRequest, which turns the response envelope or a thrown exception into a Result. Fetching
 * maps a list of responses with the WishlistsMapper, while adding and removing map a single
 * response with the WishlistMapper.
 */
package com.ralvilix.core.data.profile.wishlist

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.data.profile.wishlist.model.WishlistMapper
import com.ralvilix.core.data.profile.wishlist.model.WishlistsMapper
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ToysRUsSpecific
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.model.Wishlist
import com.orhanobut.logger.Logger

class WishlistRepositoryImpl(
        private val wishlistApi: WishlistApi,
        private val wlMapper: WishlistMapper,
        private val preferredWlMapper: WishlistsMapper
) : WishlistRepository {

    override suspend fun getWishlist(): Result<Wishlist> {
        // The list endpoint goes through preferredWlMapper, so many WishlistResponse entries
        // collapse into one Wishlist.
        var result: Result<Wishlist> = handleRequest(
                call = { wishlistApi.getWishlist() },
                mapper = preferredWlMapper
        )
        // A successful response without data is treated as an empty wishlist
        if (result is Result.SuccessWithNoResponse) {
            result = Result.Success(Wishlist("", "", emptyList(), emptyList()))
        }
        return result

    }

    override suspend fun addToWishlist(product: Product): Result<Wishlist> {
        return handleRequest(
                call = {
                    wishlistApi.addToWishlist(
                            OrderItem(
                                    productId = product.productId,
                                    skuId = product.skuId,
                                    offerId = (product.appSpecificData as ToysRUsSpecific).offerId,
                            )
                    )
                },
                mapper = wlMapper
        )
    }

    override suspend fun removeFromWishlist(product: Product, wishlistId: String): Result<Wishlist> {
        return handleRequest(
                call = {
                    wishlistApi.removeFromWishlist(
                            productId = product.productId,
                            skuId = product.skuId,
                            wishlistId = wishlistId,
                    )
                },
                mapper = wlMapper
        )
    }

    // Runs the call and maps a successful response; failures become an ApiError,
    // thrown exceptions are logged and handed to NetworkRequestFactory
    private suspend inline fun <T, R> handleRequest(
            call: suspend () -> MozComResponseEntity<T>,
            mapper: ModelMapper<T, R>?
    ): Result<R> {
        return try {
            val entity = call()
            // Both branches of the let produce a non-null Result, so the elvis error path runs
            // only when isSuccess is false. For example, error "E1" with null messages yields
            // ApiError("E1", "E1"). If both are null, the result is ApiError("DEFAULT_ERROR",
            // "Error string").
            entity.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                // A null payload or a null mapper gives SuccessWithNoResponse. getWishlist
                // replaces it with an empty wishlist, but add and remove return it unchanged.
                if (data != null && mapper != null) {
                    Result.Success(mapper.map(data))
                } else {
                    Result.SuccessWithNoResponse
                }
            } ?: Result.Error(
                    ApiError(
                            entity.error ?: "DEFAULT_ERROR",
                            entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                    )
            )
        } catch (e: Throwable) {
            // Any Throwable from the call, the cast or the mapper ends up here, and
            // handleException chooses the Result that is returned.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
