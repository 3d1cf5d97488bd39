/*
 * Shows the order history screen: on view creation it turns on the back button, sets the title,
 * hooks order selection into the list view and then starts collecting orders for the app's locale.
 * Each list the view model emits replaces the list view's contents. Tapping an order opens the
 * order detail screen with that order as its argument.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.MainFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.fragment_order_history.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.ralvilix.core.domain.order.model.Order

class OrderHistoryFragment : FragmentWithAppBar(R.layout.fragment_order_history) {

    /**
     * Koin's sharedViewModel takes the view model from the hosting activity, so other fragments of
     * that activity get the same instance and its state.
     */
    private val orderViewModel by sharedViewModel<OrderViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        val title = resources.getString(R.string.order_history)
        setAppBarTitle(title)
        // The selection callback is set on the list view before any list is collected, so rows
        // from the first emission already respond to taps.
        initViews()
        subscribeData()
    }

    private fun initViews() {
        orderListView.build(::onOrderSelected)
    }

    private fun goToShopping() {
        // The bottom navigation lives in the MainFragment two levels up
        val bottomNavigation: BottomNavigationView =
            (parentFragment?.parentFragment as MainFragment).view!!.findViewById(
                R.id.bottom_navigation
            )
        bottomNavigation.selectedItemId = R.id.nav_shop

    }

    private fun subscribeData() {
        // The coroutine is tied to the view's lifecycle rather than the fragment's, so collection
        // stops when the view is destroyed and never writes to a list view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // The locale string resource supplies the language that the order query runs with.
            val language = resources.getString(R.string.locale)
            // collectLatest drops the handling of an older list as soon as a newer one arrives, so
            // the screen ends on the latest emission.
            orderViewModel.getOrders(language).collectLatest {
                orderListView.submitList(it)
            }
        }
    }

    private fun onOrderSelected(order: Order) {
        val direction =
            OrderHistoryFragmentDirections.actionOrderHistoryFragmentToOrderDetailFragment(
                order
            )
        // If the fragment has no view at that moment, the tap is ignored and no navigation
        // happens.
        this.view?.findNavController()?.navigate(direction)
    }

}
