/*
 * Turns StoreResult API records into Store objects and groups or lists them from a
 * StoreListResult. Each Store copies its fields once, at construction, preferring the c_-prefixed
 * source field over the plain one and falling back to an empty string, so its string fields are
 * never null. The companion helpers walk the result's data list and build one Store per entry.
 * They return an empty collection when count is not positive or when data is null or empty.
 */
package com.ralvilix.digital.core.model.shop

import com.ralvilix.digital.core.api.shop.StoreListResult
import com.ralvilix.digital.core.api.shop.StoreResult
import java.io.Serializable

class Store(store: StoreResult) : Serializable {

    var name: String = ""
    var address: String = ""
    var city: String = ""
    var countryCode: String = ""
    var areaCode: String = ""
    var postalCode: String = ""
    var id: String = ""
    var stateCode: String = ""
    var phone: String = ""
    var areaName: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var isCafe: Boolean=false
    var storeTiming: String? = null

    init {
        // Each fallback chain is tried in order: for example, a null c_name with name "Main" gives
        // "Main", and both null gives "".
        this.name = store.c_name ?: store.name ?: ""
        this.address = store.c_Address ?: store.address1 ?: ""
        this.latitude = store.latitude
        this.longitude = store.longitude
        this.city = store.c_City ?: store.city ?: ""
        this.countryCode = store.countryCode ?: ""
        this.areaCode = store.c_area ?: ""
        this.postalCode = store.postal_code ?: ""
        this.id = store.id
        this.stateCode = store.stateCode ?: ""
        this.isCafe = store.isCafe?:false
        // Only storeTiming stays nullable, so a missing store_hours leaves it null rather than
        // empty.
        this.storeTiming = store.store_hours
        this.phone = store.phone ?: ""
        this.areaName = store.areaName ?:""
    }


    companion object {

        fun getCityMap(item: StoreListResult): HashMap<String, ArrayList<Store>> {
            return if (item.count > 0 && item.data != null && item.data!!.size > 0) {
                val map: HashMap<String, ArrayList<Store>>  = HashMap<String, ArrayList<Store>>()
                for (result: StoreResult in item.data!!) {
                    val store = Store(result)
                    // Uses the same c_City-then-city order as the constructor but falls back to
                    // "Unknown", so all stores without a city share that one key.
                    var city = result.c_City ?: result.city ?: "Unknown"
                    var storeList = map[city] ?: ArrayList()
                    storeList.add(store)
                    // For a new city this put adds the fresh list; for an existing city it stores
                    // the same list again.
                    map.put(city, storeList)
                }
                map
            } else {
                HashMap<String, ArrayList<Store>>()
            }
        }

        fun getStoreList(item: StoreListResult): ArrayList<Store> {
            return if (item.count > 0 && item.data != null && item.data!!.size > 0) {
                val list = ArrayList<Store>()
                // The result keeps the iteration order of data, with one Store per entry and no
                // deduplication.
                for (result: StoreResult in item.data!!) {
                    val store = Store(result)
                    list.add(store)
                }
                list
            } else {
                ArrayList()
            }
        }
    }
}
