/*
 * Fetches a user's paged orders and single order details through UserOrderApi and turns each
 * response envelope into a Result. Both overrides pass their API call as a lambda to
 * handleRequest, along with the mapper for that payload. Because handleRequest is inline, the
 * suspend call inside each lambda runs in the caller's coroutine.
 */
package com.ralvilix.core.data.profile.orders

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.profile.orders.model.OrderListMapper
import com.ralvilix.core.domain.account.orders.ProfileOrderRepository
import com.orhanobut.logger.Logger

class ProfileOrderRepositoryImpl(
    private val userOrderApi: UserOrderApi,
    private val mapper: OrderListMapper,
    private val orderMapper: OrderMapper,
) : ProfileOrderRepository {
    /**
     * No size is passed, so every page request uses UserOrderApi's default of 20.
     */
    override suspend fun getProfileOrders(
        status: String,
        locale: String,
        pageNumber: Int,
    ) = handleRequest(mapper) {
        userOrderApi.getMyOrders(status, locale, pageNumber)
    }

    override suspend fun getOrderDetails(orderNumber: String) =
        handleRequest(orderMapper) {
            userOrderApi.getOrderDetails(orderNumber)
        }

    // Runs the request and maps a successful response; failures become an ApiError,
    // and any thrown exception is logged and handed to NetworkRequestFactory.
    private inline fun <R, T> handleRequest(
        mapper: ModelMapper<R, T>?,
        request: () -> MozComResponseEntity<R>,
    ): Result<T> {
        return try {
            val entity = request()
            entity.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                // A success with no payload yields SuccessWithNoResponse instead of an error.
                if (data != null && mapper != null) {
                    Result.Success(mapper.map(data))
                } else {
                    Result.SuccessWithNoResponse
                }
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string",
                ),
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
