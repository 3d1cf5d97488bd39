/*
 * Moves the Category between a bundle and a typed value: toBundle stores it as a parcelable or a
 * serializable, whichever Category implements, and fromBundle reads it back, failing on a missing
 * key, a null value or a Category that is neither.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.category.model.Category
import java.io.Serializable

/**
 * Navigation arguments of SubCategoryFragment: the category whose children are listed, stored
 * under the key "category" that ShopFragmentDirections.actionShopTosubCategory writes. Required,
 * with no default.
 */
data class SubCategoryFragmentArgs(
    val category: Category
) : NavArgs {
    /**
     * Writes only the key that fromBundle reads, so the two stay symmetric.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // Checked on the class at runtime; Parcelable wins when Category implements both.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
            result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
            result.putSerializable("category", this.category as Serializable)
        } else {
            throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubCategoryFragmentArgs {
            // Uses this class's loader so the app's Category class can be restored from the bundle.
            bundle.classLoader = SubCategoryFragmentArgs::class.java.classLoader
            val __category: Category
            if (bundle.containsKey("category")) {
                if (Parcelable::class.java.isAssignableFrom(Category::class.java) || Serializable::class.java.isAssignableFrom(Category::class.java)) {
                    // The elvis throws when the key exists but holds null, so only a present,
                    // non-null Category reaches the constructor; a value of another type fails the
                    // cast first.
                    __category = bundle.get("category") as Category?
                        ?: throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Category::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no default, so the caller must pass a category.
                throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
            }
            return SubCategoryFragmentArgs(__category)
        }
    }
}
