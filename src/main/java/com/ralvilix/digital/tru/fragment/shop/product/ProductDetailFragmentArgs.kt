/*
 * Carries the product shown on the detail screen: toBundle stores it under "product" as a
 * parcelable or a serializable, by what Product implements, and fromBundle restores it, throwing
 * on a missing key, a null value or an unsupported class.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.product.model.Product
import java.io.Serializable

/**
 * The "product" key is the one ProductDetailActivity puts in the start destination's arguments.
 */
data class ProductDetailFragmentArgs(
  val product: Product
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Decided by Product's class, not by the value; a Product that is both goes in as a
    // parcelable.
    if (Parcelable::class.java.isAssignableFrom(Product::class.java)) {
      result.putParcelable("product", this.product as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Product::class.java)) {
      result.putSerializable("product", this.product as Serializable)
    } else {
      throw UnsupportedOperationException(Product::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
      // The loader is set first so the Product object unpacks with the app's classes.
      bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
      val __product : Product?
      if (bundle.containsKey("product")) {
        if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
            Serializable::class.java.isAssignableFrom(Product::class.java)) {
          // Another type under "product" fails this cast before the null check.
          __product = bundle.get("product") as Product?
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The screen cannot be shown without a product, so a null value is rejected like a
        // missing key.
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No default value exists, so a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      return ProductDetailFragmentArgs(__product)
    }
  }
}
