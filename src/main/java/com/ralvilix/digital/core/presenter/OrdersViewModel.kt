package com.ralvilix.digital.core.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralvilix.digital.core.api.shop.customer.order.OrderListResponse

/**
 * Keeps the customer's last order list for the screen (see OrdersPresenter), so it survives
 * configuration changes and can be shown while a refresh runs.
 */
class OrdersViewModel : ViewModel() {

    private val _response = MutableLiveData<Any?>()

    /**
     * The last order list received, for observers.
     */
    val response: LiveData<Any?> = _response

    /**
     * Setting it publishes it on response; set on the main thread (as OrdersPresenter does).
     */
    var orderResponse: OrderListResponse? = null
        set(value) {
            field = value
            _response.value = value
        }
}
