package com.ralvilix.digital.tru.fragment.shop.product.detail

import androidx.navigation.fragment.navArgs
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.StoreLocatorFragment

/**
 * The click-and-collect stores that hold the product's SKU, on the store locator's map and list.
 */
class ProductInStoreFragment : StoreLocatorFragment(R.layout.fragment_store_locator) {
  private val args by navArgs<ProductInStoreFragmentArgs>()

  override fun fetchStores() {
    storesViewModel.getProductStores(args.productId, args.skuId)
  }
}
