/*
 * Fetches the shop's category tree and caches the categories meant for the menu. The overrides
 * supply the request path, query parameters and response class. The parsed response arrives in
 * onWebServiceLoadedListener, which filters it into a DepartmentList. onResult then stores that
 * list through DataCaching instead of handing it to a caller.
 */
package com.ralvilix.digital.core.api.shop.category

import android.content.Context

import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.shop.Category
import com.ralvilix.digital.core.model.shop.DepartmentList
import com.ralvilix.digital.core.util.DataCaching

open class DepartmentListApi(context: Context) : ShopApi(context) {

    public override fun getAPIName(): String {
        // The root id comes from string resources, so a resource value of root gives the path
        // categories/root.
        val rootName = context.resources.getString(R.string.category_root)
        return "categories/".plus(rootName)
    }

    public override fun getAPIParams(): String {
        return "levels=2"}

    @Suppress("UNCHECKED_CAST")
    public override fun getReturnDataType(): Class<Any>? {
        return DepartmentResponse::class.java as Class<Any> }

    public override fun getQuery(): String {
        return "" }

    /**
     * Responses that are neither DepartmentResponse nor Error are dropped with no callback.
     */
    public override fun onWebServiceLoadedListener(anObject: Any?) {
        when (anObject) {
            is DepartmentResponse -> {
                val listCategories: MutableList<Category> = ArrayList()
                // Filtering keeps response order, and each kept entry is wrapped whole, nested
                // categories included, in a Category.
                anObject.categories.let {
                    res -> res.forEach {
                        if (it.name != null) {
                            val category = Category(it)
                            if (it.c_showInMenu) {
                                listCategories.add(category)
                            }
                        }
                    }
                }
                        // This runs even when no entry passes the filter, so an empty
                        // DepartmentList can be cached.
                        onResult(DepartmentList(listCategories))
            }

            is Error -> onError(anObject.message)
        }
    }

    /**
     * Anything other than a DepartmentList is ignored, and nothing reaches a caller beyond the
     * cache write.
     */
    public override fun onResult(item: Any?) {
        if (item is DepartmentList)
            DataCaching(context).setDepartmentList(item)
    }
}
