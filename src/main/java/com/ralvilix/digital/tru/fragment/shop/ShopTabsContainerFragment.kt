/*
 * Shows the Categories and Brands tabs inside the shop screen's nested navigation host. On view
 * creation it reaches up through its NavHostFragment parent to that host's parent, which must be
 * ShopFragment, and turns off the back button. It then builds the two tabs. The casts throw if the
 * fragment is placed under any other parent.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.presentation.common.components.TabbedFragmentView
import com.ralvilix.core.presentation.common.model.TabFragment
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.category.CategoryFragment

class ShopTabsContainerFragment : BaseFragment(R.layout.fragment_shop_tabs) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (parentFragment!! as NavHostFragment).requireParentFragment().let {
            (it as ShopFragment).enableBackButton(false)
        }
        // New CategoryFragment and BrandFragment instances are created on every onViewCreated.
        val tabs = listOf(
            TabFragment(
                title = getString(R.string.categories),
                fragment = CategoryFragment()
            ),
            TabFragment(
                title = getString(R.string.brands),
                fragment = BrandFragment()
            )
        )
        requireView().findViewById<TabbedFragmentView>(
            R.id.tabbedFragmentView).build(this, tabs)
    }
}
