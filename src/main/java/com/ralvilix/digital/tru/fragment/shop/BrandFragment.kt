package com.ralvilix.digital.tru.fragment.shop

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.brand.model.Brand
import com.ralvilix.core.presentation.shop.viewmodel.BrandViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.utilities.openPLP
import kotlinx.android.synthetic.main.fragment_brand.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class BrandFragment : BaseFragment(R.layout.fragment_brand){

    /**
     * Activity-scoped, so the brand list is shared with other fragments of the same activity.
     */
    private val brandViewModel : BrandViewModel by sharedViewModel()

    /**
     * This fragment is a tab of ShopTabsContainerFragment inside ShopFragment's inner NavHostFragment;
     * the listing is opened in the graph that holds ShopFragment, as CategoryFragment does.
     */
    private val shopFragment by lazy { (requireParentFragment().parentFragment as NavHostFragment).requireParentFragment() as ShopFragment }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBrandView()
        subscribeData()
    }

    private fun initBrandView() {
        brandView.build(::onBrandSelected)
    }

    private fun subscribeData() {
        // Tying the observer to viewLifecycleOwner drops it when the view is destroyed, so
        // returning from the back stack never stacks duplicate observers.
        brandViewModel.brands.observe(viewLifecycleOwner, Observer {
            brandView.submitList(it)
        })
    }

    /**
     * Navigation runs through ShopFragment's controller, carrying the brand's name as the listing
     * title and its id as the filter.
     */
    private fun onBrandSelected(selectedItem: Brand){
        shopFragment.findNavController().openPLP(title = selectedItem.brandName,brandId = selectedItem.brandId)
    }
}
