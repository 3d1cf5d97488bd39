/*
 * Builds navigation directions from the product listing screen; each factory returns an
 * ActionOnlyNavDirections carrying only an action id and no arguments, to open the filter or sort
 * dialog.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.digital.tru.R

class ProductListingFragmentDirections private constructor() {
    companion object {
        fun actionProductListingFragmentToFilterDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_productListingFragment_to_filterDialog)

        fun actionProductListingFragmentToSortDialogFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_productListingFragment_to_sortDialogFragment)
    }
}
