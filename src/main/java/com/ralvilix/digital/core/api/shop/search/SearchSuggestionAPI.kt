/*
 * Base for the search_suggestion shop call: it tells ShopApi to parse replies as
 * SearchSuggestionResult, sends the query with a count of three, and passes a parsed result to
 * onResult, or an Error or anything else to onError.
 */
package com.ralvilix.digital.core.api.shop.search

import android.content.Context

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.model.Error

import java.text.ParseException

abstract class SearchSuggestionAPI (context: Context) : ShopApi(context) {
    override fun getReturnDataType(): Class<Any> {
        return SearchSuggestionResult::class.java as Class<Any>
    }

    @Throws(ParseException::class)
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is SearchSuggestionResult) {
            onResult(anObject)
        } else if (anObject is Error) {
            onError(anObject.message)
        } else {
            onError("Response not found!")
        }
    }

    override fun getAPIParams(): String {
        // With a query of shoes this yields q=shoes&count=3.
        return "q=" + getQuery() + "&count=3"
    }

    override fun getAPIName(): String {
        return "search_suggestion"
    }
}
