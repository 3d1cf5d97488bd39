/*
 * Shows the wishlist as a two-column grid, or an empty-state view when it has no products, and
 * forwards the adapter's open, move-to-basket and remove actions. onViewCreated sets the title,
 * wires the recycler, then requests the wishlist and observes it. Each emission toggles the list
 * and empty views, and if the wishlist reports removed items it opens a confirmation dialog naming
 * them. A move-to-basket message is shown once as a snackbar and then reset in the view model.
 * Opening a product launches the product-detail contract, and a returned route can switch the
 * bottom navigation tab.
 */
package com.ralvilix.digital.tru.fragment.wishlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.wishlist.model.WishListRemovedItems
import com.ralvilix.core.domain.wishlist.model.Wishlist
import com.ralvilix.core.presentation.common.components.CustomSnackbar
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.wishlist.WishlistActions
import com.ralvilix.core.presentation.wishlist.WishlistItemAdapter
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.fragment_wishlist.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WishlistFragment :
    FragmentWithAppBar(R.layout.fragment_wishlist),
    ItemClickListener<Product>,
    WishlistActions {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBarTitle(resources.getString(R.string.wishlist))
        initViews()
        subscribeData()
    }

    private val wishlistViewModel by viewModel<WishlistViewModel>()
    /**
     * The adapter gets this fragment as its injection parameter; the fragment implements
     * ItemClickListener<Product> and WishlistActions.
     */
    private val wishlistItemAdapter: WishlistItemAdapter by inject { parametersOf(this@WishlistFragment) }

    /**
     * Registered as a property initializer, so registration happens before the fragment starts, as
     * registerForActivityResult requires. A null result changes nothing; "/bag" selects the bag
     * tab and any other route selects the wishlist tab.
     */
    private val pdpContract = registerForActivityResult(PDPContract()) {
        it?.let {
            // The bottom navigation belongs to the grandparent MainFragment's view; the cast
            // throws if the grandparent is missing or of another type.
            val bottomNavigation: BottomNavigationView =
                (parentFragment?.parentFragment as MainFragment).requireView()
                    .findViewById(R.id.bottom_navigation)
            bottomNavigation.selectedItemId =
                if (it == "/bag") R.id.nav_bag else R.id.nav_wishlist
        }
    }

    private fun initViews() {
        rvWishlistItems.layoutManager = GridLayoutManager(requireContext(), 2)
        rvWishlistItems.setHasFixedSize(true)
        rvWishlistItems.addItemDecoration(MarginItemDecoration())
        rvWishlistItems.adapter = wishlistItemAdapter
        startShopping.setOnClickListener { goToShopping() }
    }

    private fun subscribeData() {
        // The fetch is started first, and the observers are tied to viewLifecycleOwner so they are
        // removed when the view is destroyed.
        wishlistViewModel.getWishlist()
        wishlistViewModel.wishlist.observe(viewLifecycleOwner) { wishList ->
            if (wishList.products.isEmpty()) {
                errorView.show()
                rvWishlistItems.gone()
            } else {
                rvWishlistItems.show()
                wishlistItemAdapter.submitList(wishList.products)
                errorView.gone()
            }
            // The warning check runs on every emission, including ones with an empty product list.
            showWarning(wishList)
        }
        wishlistViewModel.productMovedToBasket.observe(viewLifecycleOwner) { itemMovedToBasketMessage ->
            if (itemMovedToBasketMessage.isNotEmpty()) {
                CustomSnackbar.make(
                    wishlistParent,
                    itemMovedToBasketMessage,
                    0,
                    layout = R.layout.layout_wishlist_to_basket_success,
                    iconId = R.id.ivBag
                )?.show()
                wishlistViewModel.resetAddedItem()
            }
        }
    }

    // show removed items from wishlist warning
    private fun showWarning(wishList: Wishlist) {
        // The removed-items list must be non-null here, or the !! throws.
        if (wishList.wishListRemovedItemList!!.isNotEmpty()) {
            val removedItems: MutableList<WishListRemovedItems> = mutableListOf()
            val list: MutableList<String> = mutableListOf()
            removedItems.addAll(wishList.wishListRemovedItemList!!)

            // Entries without a name are skipped, e.g. names [A, null, B] give [A, B]. If every
            // name is null, the dialog still opens with no names listed.
            removedItems.forEach {
                it.itemName?.let { itemName ->
                    list.add(itemName)
                }
            }
            openRemovedItemsWarning(list)
        }
    }

    /**
     * The builder starts with a line break and puts one between names but none after the last. For
     * example, ["A","B"] becomes "\nA\nB", so the names start on a new line under the message.
     */
    private fun openRemovedItemsWarning(removedItems: List<String>) {
        val list: StringBuilder? = StringBuilder()
        list?.appendLine()

        removedItems.forEachIndexed { index, removedItem ->
            // Check if it's the last element
            if (index == removedItems.lastIndex)
                list?.append(removedItem)
            else
                list?.appendLine(removedItem)
        }
        val errorMsg =
            "We\u2019re sorry but we\u2019ve had to remove below item(s) from your Wishlist as they\u2019re discontinued."
        val error = Error(title = "", actionTitle = "OK", subTitle = errorMsg.plus(list))
        // If the view is already gone, the safe calls skip opening the dialog.
        view?.findNavController()?.openConfirmationDialog(error)
        // Registering again for the same key replaces the earlier listener, so repeated warnings
        // do not stack listeners.
        setFragmentResultListener("confirmation-request") { _, bundle ->
            // the dialog result is not used
        }
    }

    private fun goToShopping() {
        val bottomNavigation: BottomNavigationView =
            (parentFragment?.parentFragment as MainFragment).requireView()
                .findViewById(R.id.bottom_navigation)
        // Selecting the shop tab lets the bottom navigation handle the move to shopping.
        bottomNavigation.selectedItemId = R.id.nav_shop
    }

    override fun onItemSelected(item: Product) {
        pdpContract.launch(item)
    }

    override fun moveToBasket(product: Product) {
        wishlistViewModel.moveToBasket(product)
    }

    override fun remove(product: Product) {
        wishlistViewModel.removeFromWishlist(product)
    }
}
