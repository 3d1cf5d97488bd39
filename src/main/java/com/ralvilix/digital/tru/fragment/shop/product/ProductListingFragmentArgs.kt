package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.category.model.Category

/**
 * Navigation arguments of ProductListingFragment, under the keys that NavShopDirections,
 * FeedFragmentDirections and GiftFinderFragmentDirections write. Only title is required; a missing
 * key gives the default.
 */
data class ProductListingFragmentArgs(
    val title: String,
    val categoryId: String? = null,
    val brandId: String? = null,
    val searchTerm: String? = null,
    val subCategories: Array<Category>? = null,
    val isFromGiftFinder: Boolean = false,
    val age: String? = null,
    val price: String? = null
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("categoryId", this.categoryId)
        result.putString("brandId", this.brandId)
        result.putString("searchTerm", this.searchTerm)
        result.putParcelableArray("subCategories", this.subCategories)
        result.putBoolean("isFromGiftFinder", this.isFromGiftFinder)
        result.putString("age", this.age)
        result.putString("price", this.price)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductListingFragmentArgs {
            // Set before any read so the Category parcelables unpack with this class's loader.
            bundle.classLoader = ProductListingFragmentArgs::class.java.classLoader
            val title: String
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
                    ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // The array comes back typed as Parcelable[], so each element is cast and copied into a
            // new array.
            val subCategories: Array<Category>? = bundle.getParcelableArray("subCategories")
                ?.map { it as Category }
                ?.toTypedArray()
            return ProductListingFragmentArgs(
                title = title,
                categoryId = bundle.getString("categoryId"),
                brandId = bundle.getString("brandId"),
                searchTerm = bundle.getString("searchTerm"),
                subCategories = subCategories,
                isFromGiftFinder = bundle.getBoolean("isFromGiftFinder", false),
                age = bundle.getString("age"),
                price = bundle.getString("price")
            )
        }
    }
}
