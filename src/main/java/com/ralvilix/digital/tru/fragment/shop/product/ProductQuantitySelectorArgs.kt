/*
 * Holds the stock count passed to the quantity selector and converts it to and from a Bundle under
 * the key "stockCount"; fromBundle throws when that key is absent.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Bundle

import androidx.navigation.NavArgs

data class ProductQuantitySelectorArgs(
    val stockCount: Int,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("stockCount", this.stockCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductQuantitySelectorArgs {
            bundle.setClassLoader(ProductQuantitySelectorArgs::class.java.classLoader)
            val __stockCount : Int
            // containsKey is checked first because getInt returns 0 for a missing key, which would
            // pass as a real count.
            if (bundle.containsKey("stockCount")) {
                __stockCount = bundle.getInt("stockCount")
            } else {
                throw IllegalArgumentException("Required argument \"stockCount\" is missing and does not have an android:defaultValue")
            }
            return ProductQuantitySelectorArgs(__stockCount)
        }
    }
}
