/*
 * Carries a title and an array of Filter.Item between navigation destinations through a Bundle
 * under the keys "title" and "filterItems". toBundle writes both values, and fromBundle reads them
 * back, throwing IllegalArgumentException when either key is absent or holds null.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.product.model.Filter
import kotlin.jvm.JvmStatic

data class CheckableFilterFragmentArgs(
    val title: String,
    val filterItems: Array<Filter.Item>
) : NavArgs {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("title", this.title)
        // Filter.Item must be Parcelable for putParcelableArray to accept this array.
        bundle.putParcelableArray("filterItems", this.filterItems)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckableFilterFragmentArgs {
            // The class loader is set before any read so the stored Filter.Item parcelables can be
            // rebuilt with this class's loader.
            bundle.classLoader = CheckableFilterFragmentArgs::class.java.classLoader
            val title: String
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }

            val filterItems: Array<Filter.Item>
            if (bundle.containsKey("filterItems")) {
                // getParcelableArray yields Array<Parcelable>, so each element is cast, and an
                // element of another type throws ClassCastException rather than
                // IllegalArgumentException.
                filterItems = bundle.getParcelableArray("filterItems")
                    ?.map { it as Filter.Item }
                    ?.toTypedArray()
                    ?: throw IllegalArgumentException("Argument \"filterItems\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"filterItems\" is missing and does not have an android:defaultValue")
            }

            return CheckableFilterFragmentArgs(title, filterItems)
        }
    }
}
