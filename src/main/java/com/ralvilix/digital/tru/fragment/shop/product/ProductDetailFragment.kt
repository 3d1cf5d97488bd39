/*
 * Shows a product's detail screen: the product passed as a navigation argument is drawn at once,
 * then replaced by the details loaded through the products view model, while the wishlist stream
 * keeps the wishlist checkbox in step. Each loaded product rebinds the footer, delivery block,
 * add-on options, age, recommendations and bullet lists, and makes this fragment the footer's
 * action listener for add-to-bag, quantity and notify actions. currentProduct is the shared state,
 * assigned only by the details observer; code that can run before loading falls back to
 * args.product. The chosen quantity comes back as a "quantity-request" fragment result and is
 * stored in selectedQuantity for both the footer and the basket call.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.data.Environment
import com.ralvilix.core.data.order.model.OrderItem
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductOption
import com.ralvilix.core.domain.product.model.ToysRUsSpecific
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import com.ralvilix.core.presentation.shop.product.components.ProductHeaderView
import com.ralvilix.core.presentation.shop.product.details.components.ProductAvailabilityFooter
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import com.ralvilix.core.utils.product.share
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.IconTextView
import com.ralvilix.digital.tru.component.shop.product.BulletProductDetailsView
import com.ralvilix.digital.tru.component.shop.product.BulletProductDetailsViewAdapter
import com.ralvilix.digital.tru.component.shop.product.DeliveryOptionsView
import com.ralvilix.digital.tru.component.shop.product.ProductOptionsView
import com.ralvilix.digital.tru.utilities.openProductAvailability
import com.ralvilix.digital.tru.utilities.openProductQuantity
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.net.URI

/**
 * Implements the footer's Action callbacks, which reach this fragment only once
 * updateProductDetails has set it as the footer's actionListener.
 */
class ProductDetailFragment : FragmentWithAppBar(R.layout.fragment_product_detail),
    ProductAvailabilityFooter.Action {
    /**
     * Koin view model delegates, resolved lazily on first access.
     */
    private val productsViewModel by viewModel<ProductsViewModel>()
    private val basketViewModel by viewModel<BasketViewModel>()
    private val wishlistViewModel by viewModel<WishlistViewModel>()

    /**
     * The product passed in by navigation; it fills the title, header and share data until the
     * full details arrive.
     */
    private val args: ProductDetailFragmentArgs by navArgs()
    /**
     * Supplies baseUrl, from which the share link's site root is derived.
     */
    private val environment: Environment by inject()

    /**
     * Set only in the details observer, so any read before the first non-null emission throws;
     * readers that can run earlier check ::currentProduct.isInitialized.
     */
    private lateinit var currentProduct: Product
    /**
     * Starts at 1 and is replaced by each quantity result; updateProductDetails reapplies it, so a
     * reload of the details keeps the user's choice.
     */
    private var selectedQuantity = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the share item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.pdp_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_share -> {
                // Shares the loaded product (the navigation argument until it has loaded), with the
                // site root of the base URL setting for the fallback link. The callback receives
                // the chosen share target's name.
                val product = if (::currentProduct.isInitialized) currentProduct else args.product
                // Resolving "/" against the base URL drops its path, query and fragment, leaving
                // scheme and host with a "/" path; removeSuffix then strips that trailing slash. A
                // malformed baseUrl makes the URI constructor throw URISyntaxException.
                val siteRoot = URI(environment.baseUrl).resolve("/").toString().removeSuffix("/")
                product.share(requireContext(), siteRoot){
                    productsViewModel.logShareProduct(findShareMethodName(it), product)
                }
                // Returning true marks the share item as handled, so the event is not passed on.
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps a share target's name to a short analytics label by case-insensitive substring checks,
     * taken in order, with the first match winning. For example "Facebook Messenger" yields
     * "Facebook", because Facebook is checked before Messenger; a name matching none is returned
     * as is.
     */
    private fun findShareMethodName(shareMethod: String): String {
        var method = shareMethod
        if (shareMethod.contains("Gmail",true)) {
            method = "Gmail"
        }
        else if (shareMethod.contains("Messaging",true)) {
            method = "Messaging"

        }
        else if (shareMethod.contains("Whatsapp",true)) {
            method = "Whatsapp"
        }
        else if (shareMethod.contains("Facebook",true)) {
            method = "Facebook"
        }
        else if (shareMethod.contains("Messenger",true)) {
            method = "Messenger"
        }
        return method
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBackButton(true)
        setAppBarTitle(args.product.productName)
        updateFlag()

        subscribeData()
        // Binds the header from the argument product inside the create callback;
        // updateProductDetails later rebinds it with the loaded product.
        requireView().findViewById<ProductHeaderView>(R.id.productHeaderView).create {
            val item: Product = args.product
            bindData(item)

        }
        // Bundle.getInt returns 0 when "quantity-result" is missing, so a result without that
        // entry sets the quantity to 0.
        setFragmentResultListener("quantity-request") { key, bundle ->
            if (key == "quantity-request") {
                selectedQuantity = bundle.getInt("quantity-result")
                // The footer is updated here as well, so the new quantity shows without waiting
                // for another details emission.
                requireView().findViewById<ProductAvailabilityFooter>(R.id.footerView).setQuantity(selectedQuantity)
            }
        }
    }

    private fun subscribeData() {
        subscribeProduct(args.product.productId)
        subscribeWishlist()
    }

    private fun subscribeProduct(productId: String) {
        // Tied to the view's lifecycle, so emissions stop once the view is destroyed; a null
        // emission returns early and keeps any earlier product.
        productsViewModel.getProductDetails(productId).observe(viewLifecycleOwner) {
            currentProduct = it ?: return@observe
            // A null wishlist flag is shown as not in the wishlist.
            val isInWishlist = currentProduct.isInWishlist ?: false
            val cbWishList = requireView().findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn)
            cbWishList.isChecked = isInWishlist
            updateProductDetails()
            // Registered only after loading, so the click handler can read currentProduct; each
            // emission sets a new listener that replaces the previous one.
            initViewClickListener()
            // Logs a product view on every non-null emission, not just the first.
            appAnalyticsLogger.productView(currentProduct)
        }
    }

    private fun subscribeWishlist() {
        wishlistViewModel.wishlist.observe(viewLifecycleOwner) {
            // Matches by productId against the loaded product, or against the argument when
            // nothing has loaded yet.
            val currentProductInWishlist = it.products.find { product ->
                product.productId == (if (::currentProduct.isInitialized) currentProduct else args.product).productId
            }
            requireView().findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn).isChecked = currentProductInWishlist != null
        }
    }

    private fun updateProductDetails() {
        // The stock type drives the footer's state; the footer gets its action listener only here,
        // after loading.
        requireView().findViewById<ProductAvailabilityFooter>(R.id.footerView).apply {
            updateState(currentProduct.stockType)
            setQuantity(selectedQuantity)
            actionListener = this@ProductDetailFragment
        }

        setAppBarTitle(currentProduct.productName)
        requireView().findViewById<ProductHeaderView>(R.id.productHeaderView).bindData(currentProduct)

        val toysRUsSpecificData = currentProduct.appSpecificData as? ToysRUsSpecific

        // The delivery block appears only when home delivery or click-and-collect is available. The
        // click-and-collect row offers the "see stores" link to the product's stores.
        if (currentProduct.availableForHD || currentProduct.availableForCnC) {
            requireView().findViewById<DeliveryOptionsView>(R.id.deliveryOptionsView).bindData(
                availableForHD = (currentProduct.availableForHD),
                availableForCnC = (currentProduct.availableForCnC),
                enableSeeStore = true,
                sellerName = toysRUsSpecificData?.soldShippedBy,
                deliveryProposition = toysRUsSpecificData?.deliveryProposition,
                minDays = toysRUsSpecificData?.minNoOfDaysToDeliver,
                maxDays = toysRUsSpecificData?.maxNoOfDaysToDeliver

            ) {
                // Opened by the delivery view's "see stores" callback, passing both product and
                // SKU IDs.
                openProductAvailability()
            }
        } else {
            requireView().findViewById<DeliveryOptionsView>(R.id.deliveryOptionsView).gone()
        }

        // When the specific data is absent, gift wrap, options, age, recommendations and bullet
        // lists keep their current visibility.
        toysRUsSpecificData?.let {

            // A null gift-wrap flag counts as not available, so the gift-wrap row is hidden.
            if (it.availableForGiftWrap == true) {
                requireView().findViewById<IconTextView>(R.id.freeGiftWrap).show()
            } else {
                requireView().findViewById<IconTextView>(R.id.freeGiftWrap).gone()
            }

            // A null or empty option list leaves both option views as they already are.
            it.productOptions?.let { productOptions ->
                if (productOptions.isNotEmpty()) {

                    // find returns the first option of each type, so any further installation or
                    // warranty options are ignored.
                    val installation = productOptions.find { option -> option.type == ProductOption.Type.Installation }
                    val warranty = productOptions.find { option -> option.type == ProductOption.Type.Warranty }


                    if (installation != null) {
                        requireView().findViewById<ProductOptionsView>(R.id.povInstallation).build(
                            installation,
                            R.drawable.ic_assembly
                        )
                        requireView().findViewById<ProductOptionsView>(R.id.povInstallation).show()
                        // The shared container is shown whenever at least one of the two option
                        // types exists.
                        requireView().findViewById<LinearLayout>(R.id.llProductOptionsContainer).show()
                        // The "more about" link inside the option view opens the installation info
                        // screen.
                        requireView().findViewById<ProductOptionsView>(R.id.povInstallation).findViewById<TextView>(R.id.tvMoreAbout)
                            .setOnClickListener(object : SingleClick() {
                                override fun singleClick(v: View) {
                                    val direction =
                                        ProductDetailFragmentDirections.actionPdpToMoreAboutInstall()
                                    findNavController().navigate(direction)
                                }
                            })
                    } else {
                        requireView().findViewById<ProductOptionsView>(R.id.povInstallation).gone()
                    }

                    if (warranty != null) {
                        requireView().findViewById<ProductOptionsView>(R.id.povWarranty).build(
                            warranty,
                            R.drawable.ic_warranty
                        )
                        requireView().findViewById<ProductOptionsView>(R.id.povWarranty).show()
                        requireView().findViewById<LinearLayout>(R.id.llProductOptionsContainer).show()
                        requireView().findViewById<ProductOptionsView>(R.id.povWarranty).findViewById<TextView>(R.id.tvMoreAbout)
                            .setOnClickListener(object :
                                SingleClick() {
                                override fun singleClick(v: View) {
                                    val direction =
                                        ProductDetailFragmentDirections.actionPdpToMoreAboutWarranty()
                                    findNavController().navigate(direction)
                                }
                            })
                    } else {
                        requireView().findViewById<ProductOptionsView>(R.id.povWarranty).gone()
                    }
                }
            }

            it.suitableAge?.let { age ->
                val minAge = getString(R.string.minimum_age)
                // The age is substituted into the minimum_age string resource, which serves as the
                // format pattern.
                val finalAge = String.format(minAge, age)
                requireView().findViewById<TextView>(R.id.tvSuitableAge).text = finalAge
                requireView().findViewById<TextView>(R.id.tvSuitableAge).show()
            } ?: run {
                requireView().findViewById<TextView>(R.id.tvSuitableAge).gone()
            }


            // The adapter is resolved from Koin through a lazy local delegate, so it is obtained
            // only when this block runs.
            it.recommendedFor?.let { recommendations ->
                val adapter: RecommendedForAdapter by inject()

                requireView().findViewById<RecyclerView>(R.id.rvRecommendedFor).adapter = adapter
                // Not fixed size, since the list's height follows the number of recommendations.
                requireView().findViewById<RecyclerView>(R.id.rvRecommendedFor).setHasFixedSize(false)
                adapter.submit(recommendations)

                requireView().findViewById<LinearLayout>(R.id.llRecommendedFor).show()
            } ?: run {
                requireView().findViewById<LinearLayout>(R.id.llRecommendedFor).gone()
            }

            // The overview list's adapter is built with the bullet drawable as its marker.
            it.productOverview?.let { overview ->

                val adapter: BulletProductDetailsViewAdapter by inject { parametersOf(R.drawable.bullet) }
                requireView().findViewById<BulletProductDetailsView>(R.id.bpdProductOverview).build(
                    getString(R.string.product_overview),
                    overview,
                    adapter
                )
                requireView().findViewById<BulletProductDetailsView>(R.id.bpdProductOverview).show()

            } ?: run {
                requireView().findViewById<BulletProductDetailsView>(R.id.bpdProductOverview).gone()
            }

            // Same layout as the overview, but using the checked_point drawable as the marker.
            it.boxContent?.let { boxContent ->
                val adapter: BulletProductDetailsViewAdapter by inject { parametersOf(R.drawable.checked_point) }
                requireView().findViewById<BulletProductDetailsView>(R.id.bpdWhatsInBox).build(
                    getString(R.string.whats_in_the_box),
                    boxContent,
                    adapter
                )

                requireView().findViewById<BulletProductDetailsView>(R.id.bpdWhatsInBox).show()

            } ?: run {
                requireView().findViewById<BulletProductDetailsView>(R.id.bpdWhatsInBox).gone()
            }
        }

    }

    private fun openProductAvailability() {
        // Passes both IDs so the availability screen can look up stock for this exact SKU.
        findNavController().openProductAvailability(currentProduct.productId, currentProduct.skuId)
    }

    /**
     * Add-ons are read from each option view's current state; an inactive view adds nothing.
     */
    override fun addToBag() {
        val installationView = requireView().findViewById<ProductOptionsView>(R.id.povInstallation)
        val installationOption = listOfNotNull(checkForAddons(installationView))
        val warrantyView = requireView().findViewById<ProductOptionsView>(R.id.povWarranty)
        val warrantyOption = listOfNotNull(checkForAddons(warrantyView))
        // Each list holds at most one item, so the map yields at most one AddOn, tagged with the
        // option type's enum name.
        val installationProductOption = if (installationOption.isNotEmpty()) installationOption.map { productOption: ProductOption.Item ->
            OrderItem.AddOn(productOption.id, productOption.name, productOption.uniqueId, ProductOption.Type.Installation.name)
        } else null

        val warrantyProductOption = if (warrantyOption.isNotEmpty()) warrantyOption.map { productOption: ProductOption.Item ->
            OrderItem.AddOn(productOption.id, productOption.name, productOption.uniqueId, ProductOption.Type.Warranty.name)
        } else null

        // Installation add-ons come first, followed by warranty add-ons
        val addOns = installationProductOption?.let { ops -> warrantyProductOption?.let { warranty -> ops + warranty } } ?: installationProductOption ?: warrantyProductOption

        // addOns is null when neither option is active. For example, installation only gives
        // [installation]; both give [installation, warranty]; none gives null. The emitted value
        // is not inspected, so every emission shows the snackbar.
        basketViewModel.addToBasket(currentProduct, selectedQuantity, addOns)
            .observe(viewLifecycleOwner) {
                val action = View.OnClickListener { viewBag() }
                val message =
                    "${selectedQuantity}x ${getString(R.string.added_to_bag)}"
                val snackbar = Snackbar.make(requireView().findViewById<CoordinatorLayout>(R.id.parent), message, Snackbar.LENGTH_LONG)
                // The view_all action calls viewBag.
                snackbar.setAction(R.string.view_all, action)
                snackbar.show()
            }
    }


    /**
     * None maps to null and Active to its item, which lets addToBag drop inactive options through
     * listOfNotNull.
     */
    private fun checkForAddons(productOptionsView: ProductOptionsView): ProductOption.Item? = with(productOptionsView) {
        when (val state = getProductOptionState()) {
            ProductOptionsView.ProductOptionState.None -> null
            is ProductOptionsView.ProductOptionState.Active -> state.item
        }
    }

    /**
     * Ends the host activity with RESULT_OK and a "return_path" extra of "/bag", finishing after
     * its exit transition.
     */
    private fun viewBag() {
        val activity = requireActivity()
        val intent = Intent().apply {
            putExtra("return_path", "/bag")
        }
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finishAfterTransition()
    }

    private fun initViewClickListener() {
        requireView().findViewById<LinearLayout>(R.id.llWishlistFrame).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                // The action follows the checkbox's current state, but the checkbox is not changed
                // here; it is only updated by the observers.
                val isInWishlist = requireView().findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn).isChecked
                if (isInWishlist) {
                    wishlistViewModel.removeFromWishlist(currentProduct)
                } else {
                    wishlistViewModel.addToWishlist(currentProduct)
                }
            }
        })
    }

    override fun changeQuantity() {
        // Passes the stock value from getStock(); the listener registered in onViewCreated
        // receives any "quantity-request" result.
        findNavController().openProductQuantity(currentProduct.getStock())
    }

    override fun notifyMe() {

    }
}
