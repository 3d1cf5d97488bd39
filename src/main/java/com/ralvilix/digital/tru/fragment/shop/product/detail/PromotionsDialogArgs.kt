/*
 * Converts the promotions dialog's single required product argument between a Bundle and a typed
 * object. toBundle writes the product under the "product" key, as Parcelable or as Serializable
 * depending on a runtime check of Product's class. fromBundle reads it back from that key. Both
 * methods throw UnsupportedOperationException if Product implements neither interface. fromBundle
 * also throws IllegalArgumentException when the key is absent or holds null, so a returned
 * instance always carries a product.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.product.model.Product
import java.io.Serializable

data class PromotionsDialogArgs(
  val product: Product
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a Product implementing both interfaces is stored as
    // Parcelable.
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
    fun fromBundle(bundle: Bundle): PromotionsDialogArgs {
      // The class loader is set before reading so the Bundle can resolve the Product class when it
      // unparcels the value.
      bundle.classLoader = PromotionsDialogArgs::class.java.classLoader
      val __product : Product?
      if (bundle.containsKey("product")) {
        if (Parcelable::class.java.isAssignableFrom(Product::class.java) ||
            Serializable::class.java.isAssignableFrom(Product::class.java)) {
          // The untyped get covers both storage forms; the cast to Product? lets the null case
          // reach the explicit check below.
          __product = bundle.get("product") as Product?
        } else {
          throw UnsupportedOperationException(Product::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__product == null) {
          throw IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue")
      }
      return PromotionsDialogArgs(__product)
    }
  }
}
