/*
 * Carries a product id and a SKU id between screens as two required strings, packed into a Bundle
 * by toBundle and read back by fromBundle; a round trip gives an equal instance.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Keys "productId" and "skuId" must match ProductDetailFragmentDirections.
 */
data class ProductInStoreFragmentArgs(
  val productId: String,
  val skuId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productId", this.productId)
    result.putString("skuId", this.skuId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductInStoreFragmentArgs {
      // Set before any value is read, so the bundle unpacks with this class's loader.
      bundle.classLoader = ProductInStoreFragmentArgs::class.java.classLoader
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
        if (__productId == null) {
          throw IllegalArgumentException("Argument \"productId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productId\" is missing and does not have an android:defaultValue")
      }
      val __skuId : String?
      if (bundle.containsKey("skuId")) {
        __skuId = bundle.getString("skuId")
        if (__skuId == null) {
          throw IllegalArgumentException("Argument \"skuId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"skuId\" is missing and does not have an android:defaultValue")
      }
      return ProductInStoreFragmentArgs(__productId, __skuId)
    }
  }
}
