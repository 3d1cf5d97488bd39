/*
 * A view model for order screens that loads the basket, order details, paged order history and
 * delivery types, and applies shipment, payment, coupon and note changes through the two
 * repositories, publishing results through LiveData. Every repository call runs inside
 * handleRequest, which reports progress and then the result's app state to AppStateManager and
 * yields data only on success, so observers change only after successful requests. getOrders
 * stores the locale that searchOrders reads later, so it must run before any history page loads.
 * It also groups an order's products by shipment for display and forwards analytics and in-app
 * review calls.
 */
package com.ralvilix.core.presentation.order.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.order.model.DeliveryType
import com.ralvilix.core.data.order.model.ShipmentResponse
import com.ralvilix.core.data.order.model.ShippingProductsModel
import com.ralvilix.core.data.product.GenericPagingSource
import com.ralvilix.core.domain.account.orders.ProfileOrderRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.core.domain.order.model.Coupon
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ToysRUsSpecific
import com.ralvilix.digital.core.util.event.Event
import com.ralvilix.digital.core.util.event.SingleLiveEvent
import com.ralvilix.digital.core.util.review.AppReviewManager
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class OrderViewModel(
    private val orderRepository: OrderRepository,
    private val profileOrderRepository: ProfileOrderRepository,
    private val orderEventLogger: OrderAnalyticsLogger,
    private val appReviewManager: AppReviewManager
) : BaseViewModel() {

    /**
     * Written by setOrderDetails with postValue and by request results with value; the analytics
     * methods read its current value and skip logging when no order is set.
     */
    private val _order = MutableLiveData<Order>()
    val order: LiveData<Order> = _order

    /**
     * Set only when applying or removing a coupon does not succeed; on success the order is
     * replaced instead.
     */
    private val _coupon = MutableLiveData<Coupon>()
    val coupon: LiveData<Coupon> = _coupon
    private val _list = MutableLiveData<List<Order>>()
    val list: LiveData<List<Order>> = _list

    /**
     * Fired by checkIfEligibleForAppReview when the first history page holds at least two orders.
     */
    private val isEligibleForAppReview = SingleLiveEvent<Unit>()
    private val _fulfillmentType = MutableLiveData<FulfillmentType>()
    val fulfillmentType: LiveData<FulfillmentType> = _fulfillmentType

    private val _paymentType = MutableLiveData<PaymentType>()
    val paymentType: LiveData<PaymentType> = _paymentType
    private val _deliveryTypes = MutableLiveData<List<DeliveryType>>()
    val deliveryTypes: LiveData<List<DeliveryType>> = _deliveryTypes
    /**
     * Carries the Boolean returned by saveOrderNotes, wrapped in an Event.
     */
    private val _orderNotesSaved = MutableLiveData<Event<Boolean>>()
    val orderNotesSaved: LiveData<Event<Boolean>> = _orderNotesSaved

    // Shows progress, runs the request, reports its app state and returns the data on success.
    private inline fun <reified T> handleRequest(call: () -> Result<T>): T? {
        // Progress is reported before the call and the result's own state after it, whether the
        // call succeeded or failed. Because the function is inline, the lambda body runs in the
        // caller's coroutine, so it may call suspend functions.
        AppStateManager.handleState(AppState.PROGRESS)
        // T must be reified for T::class.java to be available at runtime.
        Logger.d("ResponseType type -> ${T::class.java}")
        val result = call()
        // Any non-Success result becomes null, so the callers' let blocks are skipped and no
        // LiveData changes.
        val data = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)
        return data
    }

    fun setOrderDetails(order: Order) {
        _order.postValue(order)
    }

    fun getCurrentOrder() {
        viewModelScope.launch {
            handleRequest { orderRepository.getBasket() }?.let {
                _order.value = it
            }
        }
    }

    /**
     * Set only by getOrders; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var locale:String

    fun isEligibleForAppReview(): SingleLiveEvent<Unit> = isEligibleForAppReview

    /**
     * Loads one history page for the paging source and also publishes it to list, which therefore
     * holds only the most recently loaded page. A failed request returns an empty list.
     */
    private suspend fun searchOrders(pageNumber: Int): List<Order> {

        val availableItems = ArrayList<Order>()
        val job =viewModelScope.launch {
            handleRequest {
                profileOrderRepository.getProfileOrders(
                    status = "All",
                    locale = locale,
                    pageNumber = pageNumber
                )
            }?.let {
                _list.value = it
                availableItems.addAll(it)
            }
        }
        // Waiting here ensures availableItems is filled before it is returned; without the join,
        // an empty list would come back.
        job.join()
        return availableItems
    }

    /**
     * Fetches page 0 of all orders in the given locale, independently of the paged history and of
     * the stored locale.
     */
    fun checkIfEligibleForAppReview(locale: String){
        viewModelScope.launch {
            handleRequest {
                profileOrderRepository.getProfileOrders(
                    status = "All",
                    locale = locale,
                    pageNumber = 0
                )
            }?.let {
                // Example: with one order nothing fires, and with two or more the event fires once
                // per call.
                if(it.isNotEmpty() && it.size > 1) {
                    Logger.d("OrderReview order count ${it.size}")
                    isEligibleForAppReview().call()
                }
            }
        }
    }


    /**
     * Each call stores the locale and builds a new Pager that asks for pages of 20, passing each
     * page key to searchOrders. cachedIn keeps the loaded pages in viewModelScope so collectors
     * share them while the view model lives.
     */
    fun getOrders(locale: String): Flow<PagingData<Order>>{
        this.locale = locale
        return  Pager(
            PagingConfig(pageSize = 20)
        ) {
            GenericPagingSource(
                dataProvider = {
                        c-> searchOrders(c)
                }
            )
        }.flow.cachedIn(viewModelScope)
    }

    /**
     * On success, replaces the current order with the fetched details.
     */
    fun getOrderDetails(orderNo: String) {
        viewModelScope.launch {
            handleRequest { profileOrderRepository.getOrderDetails(orderNo) }?.let {
                _order.value = it
            }
        }
    }

    /**
     * The Boolean result is posted as an Event; nothing is posted when the request fails.
     */
    fun saveOrderNote(orderNotesMap: Map<String,String>){
        viewModelScope.launch {
            handleRequest { orderRepository.saveOrderNotes(orderNotesMap) }?.let {
                _orderNotesSaved.postValue(Event(it))
            }
        }
    }

    /**
     * On success, the server's updated order replaces the current one.
     */
    fun updateOrderShipment(order: Order){
        viewModelScope.launch {
            handleRequest { orderRepository.updateShipment(order) }?.let {
                _order.value = it
            }
        }
    }

    /**
     * Sends the payment type as its toString() text, and on success replaces the current order.
     */
    private fun updatePaymentMethod(paymentType:PaymentType) {
        viewModelScope.launch {
            handleRequest { orderRepository.updatePayment(paymentType.toString()) }?.let {
                _order.value = it
            }
        }
    }

    /**
     * Logs nothing until an order has been loaded or set.
     */
    fun logOrderConfirmationEvent(
        screenName: String,
        screenClass: String,
        loyaltyEarned: String
    ) {
        _order.value?.let { order ->
            orderEventLogger.orderConfirmationEvent(
                order = order,
                screenName = screenName,
                scrrenClass = screenClass,
                loyaltyEarned = loyaltyEarned
            )
        }
    }

    fun logPurchaseEvent(loyaltyEarned: String) {
        _order.value?.let {
            orderEventLogger.purchaseOrder(
                order = it,
                loyaltyEarned = loyaltyEarned
            )
        }
    }

    /**
     * These three calls forward directly to AppReviewManager.
     */
    fun initAppReview(){
        appReviewManager.init()
    }

    fun launchAppReview(activity: Activity,launchDoneCallback: () -> Unit){
        appReviewManager.launchReviewFlow(activity,launchDoneCallback)
    }

    fun shouldLaunchAppReview() = appReviewManager.canLaunchReview()

    fun setFulfillmentType(fulfillmentType: FulfillmentType) {
        viewModelScope.launch {
            _fulfillmentType.value = fulfillmentType
        }
    }

    /**
     * Publishes the chosen type even when it is null, but only a non-null type triggers a server
     * update. That update runs in its own coroutine, so the order changes after this one returns.
     */
    fun setPayType(paymentType: PaymentType?) {
        viewModelScope.launch {
            _paymentType.value = paymentType
            paymentType?.let {
                updatePaymentMethod(it)
                _order.value?.let {
                }
            }
        }
    }


    /**
     * A successful coupon result replaces the order; otherwise the coupon result is published so
     * the screen can show its state.
     */
    fun applyCoupon(
        couponCode: String
    ) {
        viewModelScope.launch {
            handleRequest { orderRepository.applyCoupon(couponCode) }?.let {
                if(it.coupon.isSuccess)
                {
                    _order.value = it.order
                }
                else
                {
                    _coupon.value = it.coupon
                }

            }
        }
    }

    /**
     * Same handling as applyCoupon: the order on success, otherwise the coupon result.
     */
    fun removeCoupon(
        couponCode: String
    ) {
        viewModelScope.launch {
            handleRequest { orderRepository.removeCoupon(couponCode) }?.let {
                if(it.coupon.isSuccess)
                {
                    _order.value = it.order
                }
                else
                {
                    _coupon.value = it.coupon
                }

            }
        }
    }

    /**
     * On success, publishes the delivery types; on failure the previous value stays.
     */
    fun getDeliveryTypes() {
        viewModelScope.launch {
            handleRequest { orderRepository.getDeliveryTypes() }?.let {
                _deliveryTypes.value = it
            }
        }
    }


    /**
     * Groups the order's products under each shipment by shipmentId, keeping shipment order and
     * dropping shipments with no products; a product without ToysRUsSpecific data is left out.
     */
    fun setOrderShipmentList(order: Order): List<ShippingProductsModel>{
        val list = ArrayList<ShippingProductsModel>()
        order.shipments?.forEach { shipmentResponse ->
            val productList = ArrayList<Product>()
            order.productList.forEach { product ->
                if(shipmentResponse.shipmentId.equals((product.appSpecificData as? ToysRUsSpecific)?.shipmentId)){
                    productList.add(product)
                }
            }

            if(productList.isNotEmpty()) {
                // The first matching product supplies fallback values for fields the shipment
                // lacks.
                val extraSpecific = productList[0].appSpecificData as? ToysRUsSpecific
                // A shipment delivery bound of 0 counts as missing. Example: shipment min 0 and
                // max 5 with product min 2 gives 2 to 5. The seller falls back from vendorName to
                // the product's soldShippedBy.
                val shippingProductsModel = ShippingProductsModel(
                    sellerName = shipmentResponse.vendorName ?: extraSpecific?.soldShippedBy ?: null,
                    productsList = productList,
                    minNoOfDaysToDeliver = if(shipmentResponse.minNoOfDaysToDeliver == 0) extraSpecific?.minNoOfDaysToDeliver else shipmentResponse.minNoOfDaysToDeliver,
                    maxNoOfDaysToDeliver = if(shipmentResponse.maxNoOfDaysToDeliver == 0) extraSpecific?.maxNoOfDaysToDeliver else shipmentResponse.maxNoOfDaysToDeliver,
                    shipmentId = extraSpecific?.shipmentId ?: null
                )
                list.add(shippingProductsModel)
            }
        }
        return list
    }

    /**
     * Uses the same grouping as setOrderShipmentList but pairs each raw ShipmentResponse with its
     * products, with no fallback values; products matching no shipment are left out.
     */
    fun setOrderShipmentPairList(order: Order): List<Pair<ShipmentResponse,List<Product>>>{
        val list = ArrayList<Pair<ShipmentResponse,List<Product>>>()
        order.shipments?.forEach { shipmentResponse ->
            val productList = ArrayList<Product>()
            order.productList.forEach { product ->
                if(shipmentResponse.shipmentId.equals((product.appSpecificData as? ToysRUsSpecific)?.shipmentId)){
                    productList.add(product)
                }
            }

            if(productList.isNotEmpty()) {
                list.add(Pair(
                    first = shipmentResponse,
                    second = productList
                )
                )
            }
        }
        return list
    }
}
