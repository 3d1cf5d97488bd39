/*
 * Keeps app state in one private SharedPreferences file named after this class, with each item
 * under a fixed key and most items stored as Gson JSON. Setters write asynchronously with apply(),
 * and getters read and deserialize, falling back to null, empty collections or defaults when a key
 * is absent. setLocale and clearUserData chain several setters to reset locale-dependent caches or
 * signed-in user data, and clearUserData also clears the in-memory HTTPRequest.token.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import com.ralvilix.digital.core.model.AppConfig
import com.ralvilix.digital.core.model.City
import com.ralvilix.digital.core.model.CityList
import com.ralvilix.digital.core.model.FeedContent
import com.ralvilix.digital.core.model.shop.Category
import com.ralvilix.digital.core.model.shop.DepartmentList
import com.ralvilix.digital.core.model.user.RecentSearch
import com.google.android.gms.auth.api.credentials.Credential
import com.google.gson.Gson

open class DataCaching(var context: Context) {

    /**
     * Passing null writes a null string, which SharedPreferences treats as removing the key, so
     * getAppConfig then rebuilds the config from resources.
     */
    fun setAppConfig(_item: AppConfig?) {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);

        if (_item == null) {
            sharedPref.edit().putString("APP_CONFIG", null).apply()

        } else {
            val json = Gson().toJson(_item)
            sharedPref.edit().putString("APP_CONFIG", json).apply()
        }
    }

    fun getAppConfig(): AppConfig {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        val json = sharedPref.getString("APP_CONFIG", null)

        // With no stored config, the site ids come from string resources, and so does the host of
        // any config without one. countryCode is then always taken from resources, even for a
        // stored config.
        val appConfig = if (json == null) {
            AppConfig().apply {
                site_id = this@DataCaching.context.getString(R.string.site_id)
                site_id_sng = this@DataCaching.context.getString(R.string.sg_site_id)
            }
        } else {
            Gson().fromJson(json, AppConfig::class.java)
        }
        if (appConfig.main_host.isEmpty()) appConfig.main_host = context.getString(R.string.host_url)
        appConfig.countryCode = this@DataCaching.context.getString(R.string.country)
        return appConfig
    }

    fun setOnlineConfig(response: Any?) {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);

        if (response == null) {
            sharedPref.edit().putString("online_config", null).apply()

        } else {
            val json = Gson().toJson(response)
            sharedPref.edit().putString("online_config", json).apply()
        }
    }

    /**
     * Reading with Any::class.java gives Gson's generic structures (maps, lists, strings,
     * doubles), not the type that was passed to setOnlineConfig.
     */
    fun getOnlineConfig(): Any? {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);
        val json = sharedPref.getString("online_config", null)
        return if (json != null) {
            Gson().fromJson(json, Any::class.java)
        } else null
    }


    /**
     * The token can only be written through setUser(user, token), so the user and token are always
     * set together.
     */
    private fun setToken(_token: String?) {
        context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE).edit()
            .putString("TOKEN", _token).apply()
    }

    fun getToken(): String? {
        return context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
            .getString("TOKEN", null)
    }

    /**
     * Passing null for both is how clearUserData wipes the signed-in user.
     */
    fun setUser(_user: CustomerDetailsResponse?, _token: String?) {
        setToken(_token)
        setUser(_user)
    }

    /**
     * A null user is serialized by Gson as the text null, which getUser's fromJson turns back into
     * null, so a cleared user reads as null.
     */
    fun setUser(_user: CustomerDetailsResponse?) {
        val json = Gson().toJson(_user)

        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        sharedPref.edit().putString("User_Details", json).apply()
    }

    fun getUser(): CustomerDetailsResponse? {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        var json = sharedPref.getString("User_Details", null)

        return if (json != null) {
            Gson().fromJson(json, CustomerDetailsResponse::class.java)
        } else null
    }

    /**
     * This deserializes the whole stored basket just to read basket_id; it returns null when no
     * basket is stored under the chosen key.
     */
    fun getBasketID(isScanAndGO: Boolean = false): String? {
        return getBasketDetails(isScanAndGO)?.basket_id
    }

    /**
     * The flag picks one of two independent keys, and clearUserData only resets the default
     * (false) one.
     */
    fun setBasketDetails(_item: BasketResponse?, isScanAndGO: Boolean = false) {

        val json = Gson().toJson(_item)

        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);
        sharedPref.edit()
            .putString(if (isScanAndGO) "SCAN_AND_GO_BASKET_DETAILS" else "BASKET_DETAILS", json)
            .apply()
    }

    fun getBasketDetails(isScanAndGO: Boolean = false): BasketResponse? {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        val json =
            sharedPref.getString(
                if (isScanAndGO) "SCAN_AND_GO_BASKET_DETAILS" else "BASKET_DETAILS",
                null
            )

        return if (json != null) {
            Gson().fromJson(json, BasketResponse::class.java)
        } else null
    }

    fun getWishlistID(): String? {
        return context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
            .getString("Wishlist_Id", null)
    }

    fun setWishlistID(wishlist_id: String?) {
        context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE).edit()
            .putString("Wishlist_Id", wishlist_id).apply()
    }

    fun setDepartmentList(_item: DepartmentList) {
        // convert the object to json
        val json = Gson().toJson(_item)

        // save to shared pref
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);
        sharedPref.edit().putString("DEPT_LIST", json).apply();
    }

    /**
     * Returns an empty list when nothing has been stored yet.
     */
    fun getDepartmentList(): ArrayList<Category> {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        val json = sharedPref.getString("DEPT_LIST", null)

        return if (json == null) ArrayList() else Gson().fromJson(json, DepartmentList::class.java).departmentList

    }

    fun setContentSlots(_item: FeedContent) {
        val json = Gson().toJson(_item)

        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE);
        sharedPref.edit().putString("FEED", json).apply();
    }

    /**
     * Falls back to an empty FeedContent rather than null when no feed has been stored.
     */
    fun getContentSlots(): FeedContent {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        val json = sharedPref.getString("FEED", null)

        return if (json == null) FeedContent() else Gson().fromJson(json, FeedContent::class.java)
    }

    /**
     * The locale-dependent caches are overwritten with empty values, so content cached for the
     * previous locale is not returned after a switch. The city list becomes an empty map, so
     * getCityList then returns an empty map rather than null.
     */
    fun setLocale(_token: String) {
        context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE).edit()
            .putString("LOCALE", _token).apply()
        setRecentSearches(null)
        setContentSlots(FeedContent())
        setDepartmentList(DepartmentList(ArrayList()))
        setCityList(HashMap())
    }

    /**
     * The elvis default covers the nullable return type of getString.
     */
    fun getLocale(): String {
        return context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
            .getString("LOCALE", "en") ?: "en"
    }

    /**
     * Besides the stored user, token, credentials, wishlist and default basket, the in-memory
     * request token is cleared too.
     */
    fun clearUserData() {
        setUser(null, null)
        setCredentials(null)
        setWishlistID(null)
        setBasketDetails(null)
        HTTPRequest.token = null

    }

    fun getRecentSearches():ArrayList<String>{
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        val json = sharedPref.getString("RECENT_LIST", null)
        return if (json == null) ArrayList() else Gson().fromJson(json, RecentSearch::class.java).list
    }

    /**
     * The newest query is appended last, an earlier case-insensitive duplicate is removed first,
     * and only the last three entries are kept. Example: ["a","b","c"] plus "d" gives size 4, so
     * the range 0..0 removes index 0 and leaves ["b","c","d"]; ["a","b","c"] plus "B" drops "b"
     * and gives ["a","c","B"]. Passing null empties the list.
     */
    fun setRecentSearches(query: String?){
        val list = getRecentSearches()
        if (query != null) {
            // check if this same value is there in the list, if yes remove it
            list.firstOrNull { query.equals(it, true) }?.let {
                list.remove(it)
            }
            list.add(query)
            // check if list size is more than 3 we will remove from the start
            if(list.size > 3){
                (0..list.size-4).forEach {
                    list.removeAt(it)
                }
            }
        } else {
            // clear the list
            list.clear()
        }
        val json = Gson().toJson(RecentSearch(list))
        val sharedPref = context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        sharedPref.edit().putString("RECENT_LIST", json).apply()
    }

    /**
     * Unlike the other collection getters, this returns null rather than an empty map when the key
     * was never written.
     */
    fun getCityList():HashMap<String, City>?{
        val sharedPref = context.getSharedPreferences(
            DataCaching::class.java.name, Context.MODE_PRIVATE
        )
        val json = sharedPref.getString("CITY_LIST", null)
        return if (json == null) null else Gson().fromJson(json, CityList::class.java).cityMap
    }

    /**
     * The map is wrapped in CityList so Gson serializes it through a concrete class.
     */
    fun setCityList(_item: HashMap<String, City>){
        val response = CityList()
        response.cityMap = _item
        val json = Gson().toJson(response)
        val sharedPref = context.getSharedPreferences(
            DataCaching::class.java.name, Context.MODE_PRIVATE
        )
        sharedPref.edit().putString("CITY_LIST", json).apply()
    }

    /**
     * The Credential object is serialized by Gson reflection, and null is stored as the text null,
     * which getCredentials reads back as null.
     */
    fun setCredentials(_credential: Credential?) {
        val json = Gson().toJson(_credential)

        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        sharedPref.edit().putString("SmartCredential", json).apply()
    }

    fun getCredentials(): Credential? {
        val sharedPref =
            context.getSharedPreferences(DataCaching::class.java.name, Context.MODE_PRIVATE)
        var json = sharedPref.getString("SmartCredential", null)

        return if (json != null) {
            Gson().fromJson(json, Credential::class.java)
        } else null
    }


}
