/*
 * Builds the request parameters for a product search and passes the parsed response to subclass
 * callbacks. Its companion also turns chosen refinements into request parameters. A subclass
 * supplies getQuery, onResult and onError. The overrides give ShopApi the API name, the token, the
 * expected result class and the parameter string. getAPIParams reads start, sort and refinements
 * each time it runs, so set them before the request is built.
 */
package com.ralvilix.digital.core.api.shop.product

import android.content.Context

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.util.DataCaching

import java.net.URLEncoder

abstract class ProductSearchAPI(context: Context) : ShopApi(context) {

    /**
     * Paging offset sent as start=; with count fixed at 20, the next batch would use 20.
     */
    var start = 0
    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any> {
        return ProductSearchResult::class.java as Class<Any>
    }

    /**
     * An Error forwards its message. Any other value, including null, gets the fixed message.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is ProductSearchResult) {
            onResult(anObject)
        } else if (anObject is Error) {
            onError(anObject.message)
        } else {
            onError("ProductSearchAPI: Response not found!")
        }
    }


    override fun getAPIParams(): String {
        // The query text is inserted as given, without encoding. With no query, the result begins
        // with "&expand=".
        val query = if(getQuery().isNullOrEmpty()) "" else "q=${getQuery()}"
        // Example: query "shoe", start 0, setSort("name") and no refinements give
        // "q=shoe&expand=images,prices&count=20&start=0&sort=name".
        return "$query&expand=images,prices&count=20&start=$start$sort$refinements"
    }

    override fun getToken(): String? {
        return DataCaching(context).getToken()
    }

    private var sortParam = ""
    private val sort: String
        get() = "$sortParam"

    /**
     * The id is not encoded, and a later call replaces the earlier sort.
     */
    fun setSort(id: String) {
        sortParam = "&sort=$id"
    }

    private var filterParams = ""
    private val refinements: String
        get() = "$filterParams"

    /**
     * Expects a string that already starts with "&", such as the output of
     * constructRefinementParams, and replaces any earlier one.
     */
    fun setRefinements(_filterParams: String) {
        filterParams = _filterParams
    }

    override fun getAPIName(): String {
        return "product_search"
    }

    companion object {
        /**
         * Wraps each single selected value in a one-element list under the same key.
         */
        fun initRefinementMap(selectedRefinements: HashMap<String,String>): MutableMap<String, java.util.ArrayList<String>> {
            val refinementMap = mutableMapOf<String, java.util.ArrayList<String>>()
            for (key in selectedRefinements.keys) {
                val list =  java.util.ArrayList<String>()
                list.add(selectedRefinements[key]!!)
                refinementMap[key] = list
            }
            return refinementMap
        }
        /**
         * Numbers the entries refine_1, refine_2 and so on in map order. cgid and price send only
         * their first value; other keys join all values with "|". Example: {color=[Red, Blue]}
         * gives "&refine_1=color=Red%7CBlue". An empty list throws from first().
         */
        fun constructRefinementParams(refineMap: MutableMap<String, java.util.ArrayList<String>>): String {
            var result = ""
            var i = 1
            for (rm in refineMap) {
                val value = when(rm.key) {
                    "cgid", "price" -> {
                        rm.value.first()
                    }
                    else -> getPipedList(rm.value)
                }
                val refineValue = URLEncoder.encode(value,"utf-8")
                result += "&refine_" + (i++).toString() + "=" + rm.key + "=" + refineValue
            }
            return result
        }

        private fun getPipedList(list: java.util.ArrayList<String>): String {
            var result = list.first()
            if(list.size > 1)
            for (i in 1 until list.size) result += "|" + list[i]
            return result
        }


        /**
         * Starts from the current selections, then merges the new value. cgid and price are
         * replaced; other attributes append, so multiple values build up. A null value throws at
         * !!.
         */
        fun updateSearchRefinements(
            attr: String,
            value: Value?,
            selectedRefinements: HashMap<String, String>
        ): MutableMap<String, java.util.ArrayList<String>> {
            val refinementsMap = initRefinementMap(selectedRefinements)
            if (attr == "cgid" || attr == "price") {
                val v = java.util.ArrayList<String>()
                v.add(value!!.value)
                refinementsMap[attr] = v
            } else {
                var list = refinementsMap[attr]
                if (list == null) {
                    list = java.util.ArrayList()
                }
                list.add(value!!.value)
                refinementsMap[attr] = list
            }
            return refinementsMap
        }
    }
}
