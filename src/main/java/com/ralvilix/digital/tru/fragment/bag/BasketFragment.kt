/*
 * Shows the shopping basket screen. It watches the configuration and basket LiveData, switches
 * between the empty and filled layouts, binds the summary, delivery, coupon and item list views,
 * and decides whether checkout is enabled. A checkout tap sets the shared isCheckoutTapped flag
 * and fetches the basket again. The next basket emission then either shows a removed-items dialog,
 * which clears the flag, or calls proceedCheckoutIfEligible, which launches CheckoutActivity. Item
 * actions arrive through the BasketWithAddons callbacks, which navigate to selector screens and
 * register fragment result listeners that pass results to BasketViewModel.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.ralvilix.core.domain.order.model.AppliedCoupon
import com.ralvilix.core.domain.order.model.RemovedItems
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.presentation.order.components.BasketItemView
import com.ralvilix.core.presentation.order.components.CouponView
import com.ralvilix.core.presentation.order.components.OrderDeliveryView
import com.ralvilix.core.presentation.order.components.OrderSummaryView
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.component.ButtonDefault
import com.ralvilix.digital.tru.component.ButtonPrimaryAction
import com.ralvilix.digital.tru.fragment.MainFragment
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.google.android.material.bottomnavigation.BottomNavigationView

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BasketFragment : FragmentWithAppBar(R.layout.fragment_bag), BasketWithAddons {

    companion object {
        /**
         * Lives in the companion, so every instance shares it. The checkout button sets it, and
         * proceedCheckoutIfEligible, openRemovedItemsWarning and onDestroy clear it.
         */
        var isCheckoutTapped = false
    }

    /**
     * Koin builds the adapter with this fragment as its parameter.
     */
    private val basketItemAdapter: BasketItemAdapter by inject(
            parameters = ({ parametersOf(this@BasketFragment) })
    )
    private val basketViewModel: BasketViewModel by viewModel()
    private lateinit var basketProgressHeader: View
    /**
     * Scoped to the hosting activity, so its configuration is shared with other fragments of that
     * activity.
     */
    private val configViewModel: ConfigViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBarTitle(resources.getString(R.string.basket))
        requireView().findViewById<FrameLayout>(R.id.subToolbar).gone()
        // Inflated without a parent, then added to subToolbar. subToolbar starts hidden and is
        // shown only once a non-empty basket arrives.
        basketProgressHeader = View.inflate(
                context,
                R.layout.view_basket_minimal,
                null
        )
        requireView().findViewById<FrameLayout>(R.id.subToolbar).addView(basketProgressHeader)
        requireView().findViewById<BasketItemView>(R.id.basketItemsList).setAdapter(basketItemAdapter)

        // The basket observer is registered inside the configuration observer, so no basket data
        // is bound until a configuration has been emitted. Each new configuration emission
        // registers another basket observer on the same lifecycle owner.
        configViewModel.configuration.observe(viewLifecycleOwner) { configuration ->
            basketViewModel.basket.observe(viewLifecycleOwner) {
                // For an empty basket, the item layout is hidden and the empty state is shown, and
                // the start-shopping button switches to the shop tab.
                if (it.productList.isEmpty()) {
                    requireView().findViewById<ConstraintLayout>(R.id.itemBasket).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.emptyBasket).show()
                    requireView().findViewById<Button>(R.id.startShopping).setOnClickListener {
                        goToShopping()
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.emptyBasket).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.itemBasket).show()
                    basketItemAdapter.submitList(it.productList)

                    requireView().findViewById<OrderSummaryView>(R.id.orderSummaryView)
                            .bindData(it, configuration.loyaltyBurnRatio)
                    // Runs on every non-empty emission: it resets the coupon view and registers
                    // the coupon observer again.
                    enableCouponCallBack(it.appliedCoupons)
                    requireView().findViewById<FrameLayout>(R.id.subToolbar).show()
                    basketProgressHeader.findViewById<OrderDeliveryView>(R.id.orderDeliveryView)
                            .bindData(it)

                    requireView().findViewById<ButtonPrimaryAction>(R.id.btnCheckout)
                            .apply {
                                // Checkout is enabled only when no product is out of stock. For
                                // example, three items with one OutOfStock disables the button.
                                isEnabled = it.productList.none { product ->  product.stockType == StockType.OutOfStock }
                            }
                }

                // Runs after the enable rule above, so a delivery-option conflict can turn the
                // button off again. For an empty basket both any() checks are false and nothing
                // changes.
                checkIfMultipleDeliveryOptionsPresent(it.productList)

                // Removed items take priority over a pending checkout: the dialog is shown and the
                // flag cleared instead of proceeding.
                if (it.removedItemsList!!.isNotEmpty()) {
                    val removedItemsList = ArrayList<RemovedItems>()
                    val removedItemsListString = ArrayList<String>()
                    removedItemsList.addAll(it.removedItemsList!!)

                    for (entry in removedItemsList) {
                        // Entries with a null name are skipped, so the dialog lists only named
                        // items.
                        entry.name?.let {
                            removedItemsListString.add(it)
                        }
                    }
                    openRemovedItemsWarning(removedItemsListString)
                    // Cleared on the emitted basket object itself, so if LiveData hands this same
                    // object to the observer again the warning is not repeated.
                    it.removedItemsList = emptyList()
                }else{
                    // Reached on every emission without removed items, but it only acts when a
                    // checkout tap is pending.
                    proceedCheckoutIfEligible()
                }

            }
        }

        requireView().findViewById<ButtonPrimaryAction>(R.id.btnCheckout)
                .setOnClickListener {
                    // The tap does not open checkout directly. It records the intent and refreshes
                    // the basket, so the eligibility checks run against the newest basket in the
                    // observer.
                    isCheckoutTapped = true
                    basketViewModel.getBasket()
                }

        requireView().findViewById<ButtonDefault>(R.id.continueShopping).setOnClickListener {
            goToShopping()
        }
    }

    private fun openRemovedItemsWarning(namesList: List<String>) {
        // Uses the nullable view, so if the view no longer exists no dialog is opened.
        view?.findNavController()?.openConfirmationDialog(
                Error(
                        "",
                        subTitle = "We’re sorry but we’ve had to remove below item(s) from your basket as they’re discontinued.\n \n${
                            namesList.joinToString(
                                    "\n"
                            )
                        }",
                        actionTitle = "OK"
                )
        )

        setFragmentResultListener("confirmation-request") { _, bundle ->
        }
        // Any pending checkout is dropped, so after seeing the warning the user must tap checkout
        // again.
        if(isCheckoutTapped)
            isCheckoutTapped =  false
    }


    /**
     * The guards run in order. First there must be a pending tap, which is consumed here whether
     * or not checkout opens. Then the item layout must be visible, and then the checkout button
     * must be enabled.
     */
    private fun proceedCheckoutIfEligible() {
        if (!isCheckoutTapped) return
        isCheckoutTapped = false
        // itemBasket is GONE exactly when the last emitted basket was empty, so an empty basket
        // never reaches checkout.
        if (requireView().findViewById<ConstraintLayout>(R.id.itemBasket).visibility == View.GONE) return
        // This one check covers both the out-of-stock rule and the delivery-option rule, because
        // both set isEnabled earlier in the same emission.
        if (!requireView().findViewById<ButtonPrimaryAction>(R.id.btnCheckout).isEnabled) return
        openCheckout()
    }


    private fun checkIfMultipleDeliveryOptionsPresent(productList: List<Product>) {
        // Check if at least one product can't be delivered to home
        val atLeastOneNotAvailableForHD = productList.any { !it.availableForHD}

        // Check if at least one product can't be collected from a store
        val atLeastOneNotAvailableForCnC = productList.any { !it.availableForCnC}
        // Both flags must be true. For example, item A lacks home delivery and item B lacks
        // click-and-collect; a single product lacking both also qualifies. Disabling here
        // overrides the stock-based enable set just before.
        if (atLeastOneNotAvailableForHD && atLeastOneNotAvailableForCnC) {
            requireView().findViewById<ButtonPrimaryAction>(R.id.btnCheckout).isEnabled =  false
            openCheckoutNotPossibleWarning()
        }
    }

    private fun openCheckoutNotPossibleWarning() {
        findNavController().openConfirmationDialog(
                Error(
                        "",
                        subTitle = resources.getString(R.string.checkout_not_possible_warning),
                        actionTitle = resources.getString(R.string.ok)
                )
        )
    }

    private fun enableCouponCallBack(appliedCoupons: List<AppliedCoupon>) {
        requireView().findViewById<CouponView>(R.id.couponView).setCoupon(appliedCoupons)
        // Only failed coupon results update the view, which then shows this basket's applied
        // coupons together with the failure result.
        basketViewModel.coupon.observe(viewLifecycleOwner) {
            if (!it.isSuccess) requireView().findViewById<CouponView>(R.id.couponView)
                    .setCoupon(appliedCoupons, it)
        }
        requireView().findViewById<CouponView>(R.id.couponView)
                .enableCouponCallback(object : CouponView.Callback {
                    override fun apply(couponCode: String) {
                        basketViewModel.applyCoupon(couponCode)
                    }

                    override fun remove(couponCode: String) {
                        basketViewModel.removeCoupon(couponCode)
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // Fetches the basket each time the screen resumes, including after returning from checkout
        // or a selector screen.
        basketViewModel.getBasket(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A checkout tap only counts for the screen it was made on.
        isCheckoutTapped = false
    }

    /**
     * Registered at construction, since activity-result launchers must exist before the fragment
     * starts.
     */
    private val pdpContract = registerForActivityResult(PDPContract()) { outSource ->
            if (outSource != null) {
                // Walks up two fragment levels to reach MainFragment, whose view holds the bottom
                // navigation.
                val parentFrag = parentFragment?.parentFragment as MainFragment
                val bottomNavigationView =
                        parentFrag.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
                // "/bag" selects the bag tab; any other non-null source selects the wishlist tab,
                // and a null result changes nothing.
                bottomNavigationView.selectedItemId = when (outSource) {
                    "/bag" -> R.id.nav_bag
                    else -> R.id.nav_wishlist
                }
            }
        }

    /**
     * Launches the product page; pdpContract above handles its result.
     */
    private fun openPDP(product: Product) {
        pdpContract.launch(product)
    }

    /**
     * Switches tabs in the parent MainFragment rather than navigating within this fragment's
     * graph.
     */
    fun goToShopping() {
        val parentFrag = parentFragment?.parentFragment as MainFragment
        val bottomNavigationView =
                parentFrag.requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNavigationView.selectedItemId = R.id.nav_shop
    }

    /**
     * Launcher for CheckoutActivity. Like pdpContract, it is created during construction.
     */
    private val getContent: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // There are no request codes
                if (result.resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the screen switches to the empty-basket layout and the app
                    // moves to the home tab. Any other result code leaves the layout unchanged
                    // until onResume fetches the basket again.
                    requireView().findViewById<ConstraintLayout>(R.id.itemBasket).gone()
                    requireView().findViewById<ConstraintLayout>(R.id.emptyBasket).show()
                    val parentFrag = parentFragment?.parentFragment as MainFragment
                    val bottomNavigationView =
                            parentFrag.requireView()
                                    .findViewById<BottomNavigationView>(R.id.bottom_navigation)
                    bottomNavigationView.selectedItemId = R.id.nav_home
                }
            }


    private fun openCheckout() {
        // Checkout launches only when getOrder() returns non-null. The order itself is not put
        // into the Intent.
        basketViewModel.getOrder()?.run {
            getContent.launch(Intent(requireActivity(), CheckoutActivity::class.java))
        }
    }

    /**
     * Finds the first Installation option, stores it in the view model and opens the installation
     * screen. If there is no such option nothing opens, but the result listener below is still
     * registered.
     */
    override fun onInstallationSelected(product: Product, items: List<ProductOption>) {

        items.firstOrNull { option -> option.type == ProductOption.Type.Installation }
                ?.let {
                    basketViewModel.updateProductOption(it)
                    val direction = BasketFragmentDirections.actionBasketToAddInstall()
                    findNavController().navigate(direction)
                }
        // A new listener for the same key replaces any earlier one, so the most recently selected
        // product receives the result. isAdd true adds the addon and false deletes it, and a
        // missing addonId becomes an empty string.
        setFragmentResultListener("install") { _, bundle ->
            if (bundle.getBoolean("isAdd"))
                basketViewModel.updateAddon(
                        product,
                        product.quantitySelected,
                        bundle.getString("addonId").orEmpty()
                )
            else {
                basketViewModel.deleteAddon(
                        product,
                        product.quantitySelected,
                        bundle.getString("addonId").orEmpty()
                )
            }
        }
    }

    /**
     * Same flow as installation, using Warranty options and the "warranty" result key.
     */
    override fun onWarrantySelected(product: Product, items: List<ProductOption>) {
        items.firstOrNull { option -> option.type == ProductOption.Type.Warranty }?.let {
            basketViewModel.updateProductOption(it)
            val direction = BasketFragmentDirections.actionBasketToAddWarranty()
            findNavController().navigate(direction)
        }
        setFragmentResultListener("warranty") { _, bundle ->
            if (bundle.getBoolean("isAdd"))
                basketViewModel.updateAddon(
                        product,
                        product.quantitySelected,
                        bundle.getString("addonId").orEmpty()
                )
            else {
                basketViewModel.deleteAddon(
                        product,
                        product.quantitySelected,
                        bundle.getString("addonId").orEmpty()
                )
            }
        }
    }

    /**
     * Same flow using GiftWrap options, except that navigation goes through navigateSafe and the
     * result also carries a message.
     */
    override fun onGiftSelected(product: Product, items: List<ProductOption>) {
        items.firstOrNull { option -> option.type == ProductOption.Type.GiftWrap }?.let {
            basketViewModel.updateProductOption(it)
            val direction = BasketFragmentDirections.actionBasketToAddGiftWrap()
            findNavController().navigateSafe(direction)
        }
        setFragmentResultListener("giftWrap") { _, bundle ->
            val isAdd = bundle.getBoolean("isAdd")
            val addonId = bundle.getString("addonId").orEmpty()
            val message = bundle.getString("message").orEmpty()
            if (isAdd)
                basketViewModel.updateAddon(
                        product,
                        product.quantitySelected,
                        addonId,
                        message
                )
            else {
                basketViewModel.deleteAddon(
                        product,
                        product.quantitySelected,
                        addonId,
                        message
                )
            }
        }
    }

    override fun remove(product: Product) {
        basketViewModel.removeFromBasket(product)
    }

    override fun moveToWishList(product: Product) {
        basketViewModel.moveToWishlist(product)
    }

    override fun changeQuantity(product: Product) {
        updateQuantity(product)
    }

    /**
     * Opens the quantity selector with the product's stock passed as its argument.
     */
    private fun updateQuantity(product: Product) {
        val direction = BasketFragmentDirections.actionBasketToQuantitySelector(product.getStock())
        findNavController().navigate(direction)
        // The listener removes itself after the first result, so a later result for this key
        // cannot change this product's quantity again.
        setFragmentResultListener("quantity-request") { requestKey, bundle ->
            if (requestKey == "quantity-request") {
                basketViewModel.updateItemQuantity(product, bundle.getInt("quantity-result"))
                clearFragmentResultListener("quantity-request")
            }
        }

    }

    override fun seeStores() {
    }
}
