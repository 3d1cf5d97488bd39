/*
 * Store locator screen that, instead of loading stores itself, passes the store received as a
 * navigation argument to storesViewModel as the order store.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import androidx.navigation.fragment.navArgs
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.StoreLocatorFragment

class StoreFragment : StoreLocatorFragment(R.layout.fragment_store_locator) {
  private val args by navArgs<StoreFragmentArgs>()

  override fun fetchStores() {
    storesViewModel.setOrderStore(args.store)
  }
}
