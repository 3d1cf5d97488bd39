/*
 * Adds one product to an existing basket by sending a POST to the basket's "/items" sub-path,
 * which BasketAPI turns into the endpoint name "baskets/<basketID>/items". The request body is a
 * JSON array with a single entry holding product_id, quantity and option_items. The option items
 * come from optionValueMap, which subclasses override to supply chosen options.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class AddToBasketAPI(_context: Context, private val basketID: String, private val productID: String, var quantity: Int) : BasketAPI(_context) {

    override fun getBasketID(): String {
        return "/$basketID"
    }

    override fun getAPISubType(): String {
        return "/items"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
        val jsonArray = JSONArray()
        val jsonObject = JSONObject()
        jsonObject.put("product_id", productID)
        jsonObject.put("quantity", quantity)
        if (options!=null)
            jsonObject.put("option_items", options)
        jsonArray.put(jsonObject)
        return jsonArray.toString()
    }

    @get:Throws(JSONException::class)
    private val options: JSONArray?
        get() {
            // Each map entry becomes one object, so {"size":"m"} gives
            // [{"option_id":"size","option_value_id":"m"}]; an empty map gives [].
            val optionValueMap = optionValueMap
            val optionsArray = JSONArray()
            for (optionId in optionValueMap.keys) {
                val jsonObject = JSONObject()
                jsonObject.put("option_id", optionId)
                jsonObject.put("option_value_id", optionValueMap[optionId])
                optionsArray.put(jsonObject)
            }
            return optionsArray
        }

    /**
     * Unless a subclass overrides it, every read returns a new empty map, so the option list is
     * empty.
     */
    open val optionValueMap: HashMap<String, String>
        get() = HashMap()
}
