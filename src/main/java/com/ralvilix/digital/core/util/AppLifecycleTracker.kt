/*
 * Counts started activities to detect when the app comes to the foreground, and on that first
 * start checks the cached user and refreshes basket data through chained API calls. Each request
 * class starts the next one from its result: customer details lead to loading the cached basket,
 * or to creating a basket and then loading it. The count drops as activities stop, and at zero it
 * clears isAppRunning.
 */
package com.ralvilix.digital.core.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ralvilix.digital.core.api.shop.basket.CreateBasketAPI
import com.ralvilix.digital.core.api.shop.basket.GetBasketAPI
import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import com.ralvilix.digital.core.api.shop.customer.GetCustomerAPI

class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        var isAppRunning = false
    }

    /**
     * Post-incremented on start and pre-decremented on stop, so it holds the number of activities
     * between onStart and onStop.
     */
    private var numberActivitiesStart = 0

    private fun onAppStarted(context: Context?) {
        checkUserData(context)
    }

    private fun checkUserData(context: Context?) {
        // No cached user drops the basket details. A cached user without customer_id is cleared. A
        // user with a customer_id continues only if auth_type is registered.
        if(DataCaching(context!!).getUser() == null)
            DataCaching(context).setBasketDetails(null)
        else {
            val user = DataCaching(context).getUser()
            if(user?.customer_id != null) {
                if(user.auth_type == "registered")
                    MyUserDetails(context, user.customer_id).execute()
            } else
                DataCaching(context).setUser(null,null)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        TODO("Not yet implemented")
    }

    override fun onActivityStarted(activity: Activity) {
        // The comparison uses the value from before the increment, so only the step from zero to
        // one started activity runs onAppStarted. Moving between two activities leaves the count
        // at one or more.
        if(numberActivitiesStart++ == 0)
            onAppStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun onActivityPaused(activity: Activity) {
        TODO("Not yet implemented")
    }

    override fun onActivityStopped(activity: Activity) {
        if(--numberActivitiesStart == 0)
            isAppRunning = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        TODO("Not yet implemented")
    }

    override fun onActivityDestroyed(activity: Activity) {
        TODO("Not yet implemented")
    }

    private class MyUserDetails(context: Context, customerId: String) : GetCustomerAPI(context, customerId){
        override fun getRequestMethod(): String {
            return "GET"
        }

        override fun onResult(item: Any?) {
            if(item is CustomerDetailsResponse) {
                // Only a CustomerDetailsResponse continues the chain; any other result ends it
                // here.
                val basketId = DataCaching(context).getBasketID()
                if (basketId == null) {
                    /*no basket yet -> create one*/
                    DataCaching(context).setBasketDetails(null)
                    GetBasketID(context).execute()
                } else {
                    /*existing basket -> load its details*/
                    GetBasketDetails(context, basketId).execute()
                }
            }
        }
    }

    private class GetBasketID(context : Context) : CreateBasketAPI(context){

        override fun onBasketID(basketID: String) {
            GetBasketDetails(context, basketID).execute()
        }

    }

    private class GetBasketDetails(context : Context, basketID: String) : GetBasketAPI(context, basketID) {
        /**
         * Ends the chain; nothing more runs once the basket details load.
         */
        override fun onSuccess(){}
    }

}
