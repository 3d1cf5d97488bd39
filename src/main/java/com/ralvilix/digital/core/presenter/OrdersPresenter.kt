/*
 * Singleton that fetches a customer's orders through GetOrdersAPI and stores them on an
 * activity-scoped OrdersViewModel. initPresenter must run first because it sets context and model.
 * getCustomerOrders must run before refresh, which reuses the stored customerId and listener
 * (lateinit throws otherwise). Each fetch first copies any cached OrderListResponse from
 * model.response into orderResponse. It then starts a request whose callbacks report loading start
 * and end to the listener and store the new response.
 */
package com.ralvilix.digital.core.presenter

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.ralvilix.digital.core.BasicActivity
import com.ralvilix.digital.core.api.shop.customer.order.GetOrdersAPI
import com.ralvilix.digital.core.api.shop.customer.order.OrderListResponse
import com.ralvilix.digital.core.model.customer.Order

object OrdersPresenter {

    var model: OrdersViewModel? = null
    private var listener: Listener? = null
    private lateinit var context: Context
    private lateinit var customerId:String

    fun initPresenter(context: Context) {
        OrdersPresenter.context = context
        // The cast throws ClassCastException unless the context is a BasicActivity.
        model = ViewModelProvider(context as BasicActivity).get(OrdersViewModel::class.java)
    }

    fun getCustomerOrders(customerId: String, listener: Listener?) {
        this.customerId = customerId
        this.listener = listener
        if(model?.response?.value!= null && model?.response?.value is OrderListResponse ){
            val response = model?.response?.value as OrderListResponse
            model?.orderResponse = response
        }
        GetAllOrders(context,customerId).execute()
    }
    fun refresh(){
        getCustomerOrders(customerId, listener)
    }

    /**
     * This nested class has no outer instance, so it reads listener and model from the enclosing
     * object. A listener replaced mid-request therefore receives the callbacks.
     */
    private class GetAllOrders(context: Context, customerId: String) :
        GetOrdersAPI(context, customerId) {

        override fun onPreExecute() {
            super.onPreExecute()
            listener?.onLoading(true)
        }

        override fun onWebServiceLoadedListener(anObject: Any?) {
            super.onWebServiceLoadedListener(anObject)
            // Responses of any other type leave orderResponse unchanged.
            if (anObject is OrderListResponse) {
                model?.orderResponse = anObject
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // This matches onLoading(true) sent in onPreExecute.
            listener?.onLoading(false)

        }

        override fun onFetch(list: ArrayList<Order>) {

        }
    }


    interface Listener {
        fun onLoading(isLoading: Boolean)
    }
}
