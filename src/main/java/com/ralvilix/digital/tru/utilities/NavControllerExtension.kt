/*
 * Turns screen-level navigation requests into the matching generated directions for whichever
 * destination is currently shown. Each public function reads the controller's current destination
 * id, picks a directions object in a when expression, and navigates only when a branch matched;
 * from any other destination the call does nothing, silently. The only state involved is the
 * NavController's own back stack, so callers must invoke these while the expected fragment is
 * current. navigateSafe works separately: it checks that an action is reachable and that its
 * target is not already shown before navigating.
 */
package com.ralvilix.digital.tru.utilities

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.MyAccountFragmentDirections
import com.ralvilix.digital.tru.fragment.account.address.AddressBookFragmentDirections
import com.ralvilix.digital.tru.fragment.account.address.AddressFormDialogDirections
import com.ralvilix.digital.tru.fragment.account.card.CardFormFragmentDirections
import com.ralvilix.digital.tru.fragment.account.login.SignInFragmentDirections
import com.ralvilix.digital.tru.fragment.account.login.SignUpFragmentDirections
import com.ralvilix.digital.tru.fragment.account.order.OrderDetailFragmentDirections
import com.ralvilix.digital.tru.fragment.account.profile.ProfileDetailsFragmentDirections
import com.ralvilix.digital.tru.fragment.bag.BasketFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.GuestSignInFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.GuestSignUpFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.ContactDetailsFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.FulfillmentFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.payment.PaymentMethodFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.payment.PayCardFormFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.payment.SecureCardFragmentDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.fragment.home.FeedFragmentDirections
import com.ralvilix.digital.tru.fragment.shop.ShopFragmentDirections
import com.ralvilix.digital.tru.fragment.shop.product.ProductDetailFragmentDirections
import com.ralvilix.digital.tru.fragment.wishlist.WishlistFragmentDirections

/**
 * The [NavController] extension function is used purely for navigation from one fragment to another.
 * It does not directly access any component in the fragment.
 * It acts as a centralized navigation.
 */

fun NavController.onStaticLinkSelected(staticLink: StaticLink) {
    // The link is compared exactly, so only "/store-locator" stays inside the app; any other
    // value, unrecognised paths included, is handed to openBrowser.
    when (staticLink.link) {
        "/store-locator" -> openStoreLocator()
        else -> openBrowser(staticLink)
    }
}

private fun NavController.openBrowser(staticLink: StaticLink) {
    // A null current destination, as with an empty back stack, gives a null id, which falls into
    // the else branch, so nothing is navigated.
    when (currentDestination?.id) {
        // Only these five screens have a browser action, so a static link selected elsewhere is
        // dropped rather than opened.
        R.id.feedFragment -> FeedFragmentDirections.actionOpenBrowser(staticLink)
        R.id.signInFragment -> SignInFragmentDirections.actionOpenBrowser(staticLink)
        R.id.signUpFragment -> SignUpFragmentDirections.actionOpenBrowser(staticLink)
        R.id.guestSignUpFragment -> GuestSignUpFragmentDirections.actionOpenBrowser(staticLink)
        R.id.myAccountFragment -> MyAccountFragmentDirections.actionOpenBrowser(staticLink)
        else -> null
    }?.let { navigate(it) }
}

private fun NavController.openStoreLocator() {
    // This private overload without a store is reached only through onStaticLinkSelected; the
    // public overload taking a Store serves order screens instead.
    when (currentDestination?.id) {
        R.id.signInFragment -> SignInFragmentDirections.actionSignInFragmentToStoreLocatorFragment()
        R.id.myAccountFragment -> MyAccountFragmentDirections.actionMyAccountFragmentToStoreLocatorFragment()
        else -> null
    }?.let { navigate(it) }
}

fun NavController.onForgotPassword(email: String?) {
    // The email may be null and is passed to the forgot-password dialog unchanged; only the
    // sign-in screen can open it.
    when (currentDestination?.id) {
        R.id.signInFragment -> SignInFragmentDirections.actionSignInFragmentToForgotPasswordDialog(
            email
        )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openAddressForm(address: Address?) {
    // The address is forwarded as is, null included, to the form reached from whichever of these
    // four screens is current.
    when (currentDestination?.id) {
        R.id.addressBookFragment -> AddressBookFragmentDirections.actionOpenAddressForm(address)
        R.id.cardFormFragment -> CardFormFragmentDirections.actionOpenAddressForm(address)
        R.id.fulfillmentFragment -> FulfillmentFragmentDirections.actionOpenAddressForm(address)
        R.id.payCardFormFragment -> PayCardFormFragmentDirections.actionOpenAddressForm(address)
        else -> null
    }?.let { navigate(it) }
}

fun NavController.goToSignIn() {
    // Going to sign-in uses the sign-out action, and only from the account screen.
    when (currentDestination?.id) {
        R.id.myAccountFragment -> MyAccountFragmentDirections.actionSignOut()
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openSignUp() {
    when (currentDestination?.id) {
        R.id.signInFragment -> SignInFragmentDirections.actionSignInFragmentToSignUpFragment()
        // The guest sign-in screen reaches sign-up through its own generated action, which carries
        // a sign-in-to-sign-up name.
        R.id.guestSignInFragment -> GuestSignInFragmentDirections.actionSignInFragmentToSignUpFragment()
        else -> null
    }?.let { navigate(it) }
}

fun NavController.onSignInSuccess() {
    // Success leads to a different place depending on the flow: regular sign-in and sign-up go to
    // the account screen, while the guest variants return to checkout.
    when (currentDestination?.id) {
        R.id.signInFragment -> SignInFragmentDirections.actionSignInFragmentToMyAccountFragment()
        R.id.signUpFragment -> SignUpFragmentDirections.actionSignUpToMyAccount()
        R.id.guestSignInFragment -> GuestSignInFragmentDirections.actionGuestFragmentToCheckout()
        R.id.guestSignUpFragment -> GuestSignUpFragmentDirections.actionSignUpToCheckout()
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openOrderConfirmation(order: Order, message: String? = null) {
    // Confirmation can follow either plain checkout or the secure-card step; message defaults to
    // null when the caller gives none.
    when (currentDestination?.id) {
        R.id.checkout -> CheckoutFragmentDirections.actionOrderConfirmationFragment(order, message)
        R.id.secureCardFragment -> SecureCardFragmentDirections.actionSecureCardFragmentToOrderConfirmation(
            order,
            message
        )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openListDialog(listDialogModel: ListDialogModel) {
    // The same list-dialog model is forwarded from each form or detail screen listed; the dialog
    // is opened from whichever one is current.
    when (currentDestination?.id) {
        R.id.addressFormFragment -> AddressFormDialogDirections.actionListDialog(listDialogModel)
        R.id.fulfillmentFragment -> FulfillmentFragmentDirections.actionListDialog(listDialogModel)
        R.id.cardFormFragment -> CardFormFragmentDirections.actionListDialog(listDialogModel)
        R.id.payCardFormFragment -> PayCardFormFragmentDirections.actionListDialog(listDialogModel)
        R.id.productDetailFragment -> ProductDetailFragmentDirections.actionListDialog(
            listDialogModel
        )
        R.id.profileDetailsFragment -> ProfileDetailsFragmentDirections.actionListDialog(
            listDialogModel
        )
        R.id.paymentMethodFragment -> PayCardFormFragmentDirections.actionListDialog(listDialogModel)
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openConfirmationDialog(error: Error) {
    // Errors can be shown from fifteen destinations, one branch each; an error raised on any other
    // screen is not displayed by this call.
    when (currentDestination?.id) {
        R.id.addressFormFragment -> AddressFormDialogDirections.actionShowError(error)
        R.id.cardFormFragment -> CardFormFragmentDirections.actionShowError(error)
        R.id.payCardFormFragment -> PayCardFormFragmentDirections.actionShowError(error)
        R.id.signInFragment -> SignInFragmentDirections.actionShowError(error)
        R.id.signUpFragment -> SignUpFragmentDirections.actionShowError(error)
        R.id.guestSignInFragment -> GuestSignInFragmentDirections.actionShowError(error)
        R.id.guestSignUpFragment -> GuestSignUpFragmentDirections.actionShowError(error)
        R.id.checkout -> CheckoutFragmentDirections.actionShowError(error)
        R.id.fulfillmentFragment -> FulfillmentFragmentDirections.actionShowError(error)
        R.id.paymentMethodFragment -> PaymentMethodFragmentDirections.actionShowError(error)
        R.id.secureCardFragment -> SecureCardFragmentDirections.actionShowError(error)
        R.id.productDetailFragment -> ProductDetailFragmentDirections.actionShowError(error)
        R.id.myAccountFragment -> MyAccountFragmentDirections.actionShowError(error)
        R.id.wishlistFragment -> WishlistFragmentDirections.actionShowError(error)
        R.id.bagFragment -> BasketFragmentDirections.actionShowError(error)
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openSocialLoginForm(socialLogin: SocialLogin) {
    // Only sign-in, sign-up and guest sign-in have a social form action; guest sign-up has no
    // branch, so a call from there does nothing.
    when (currentDestination?.id) {
        R.id.signInFragment -> SignInFragmentDirections.actionSignInFragmentToSocialFormDialog(
            socialLogin
        )
        R.id.signUpFragment -> SignUpFragmentDirections.actionSignUpFragmentToSocialFormDialog(
            socialLogin
        )
        R.id.guestSignInFragment -> GuestSignInFragmentDirections.actionGuestCheckoutFragmentToSocialFormDialog2(
            socialLogin
        )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openStoreLocator(store: Store) {
    // This overload opens the map for a given store, reachable only from order detail or order
    // confirmation.
    when (currentDestination?.id) {
        R.id.orderDetailFragment -> OrderDetailFragmentDirections.actionOrderDetailToMap(store)
        R.id.orderConfirmation -> OrderConfirmationFragmentDirections.actionOrderConfirmToMap(store)
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openDescriptionDialog(title: String, description: String) {
    // Title and description are passed as two separate strings to the dialog, and only the product
    // detail screen can open it.
    when (currentDestination?.id) {
        R.id.productDetailFragment ->
            ProductDetailFragmentDirections.actionProductDetailFragmentToDescriptionDialog(
                title,
                description
            )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openPLP(
    title: String,
    categoryId: String? = null,
    brandId: String? = null,
    searchTerm: String? = null,
    subCategories: Array<Category>? = null
) {
    // Sub-categories reach the listing only from the shop screen; from the feed the array is
    // dropped, so openPLP("Toys", subCategories = arr) called on the feed passes just the title
    // and the three nulls.
    when (currentDestination?.id) {
        R.id.feedFragment -> FeedFragmentDirections.actionFeedToPLP(
            title,
            categoryId,
            brandId,
            searchTerm
        )
        R.id.shopFragment -> ShopFragmentDirections.actionProductListingFragment(
            title,
            categoryId,
            brandId,
            searchTerm,
            subCategories
        )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openProductQuantity(stock: Int) {
    // The stock count is forwarded unchanged to the quantity selector, which is opened from
    // product detail only.
    when (currentDestination?.id) {
        R.id.productDetailFragment -> ProductDetailFragmentDirections.actionPdpToQuantitySelector(
            stock
        )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openProductAvailability(productId: String, skuId: String) {
    // Both ids are needed together for the in-store availability screen, which only product detail
    // can open.
    when (currentDestination?.id) {
        R.id.productDetailFragment ->
            ProductDetailFragmentDirections.actionProductDetailFragmentToProductInStoreFragment(
                productId, skuId
            )
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openContactDetails() {
    // Contact details follow the fulfillment step and then lead on to payment through openPay, so
    // the two calls only work in that order.
    when (currentDestination?.id) {
        R.id.fulfillmentFragment -> FulfillmentFragmentDirections.actionContactDetails()
        else -> null
    }?.let { navigate(it) }
}

fun NavController.openPay() {
    when (currentDestination?.id) {
        // Payment is reached only from contact details; calling this from fulfillment directly
        // does nothing.
        R.id.contactDetailsFragment -> ContactDetailsFragmentDirections.actionContinueToPay()
        else -> null
    }?.let { navigate(it) }
}

/**
 * Navigates only if the action is known from the current destination (or the graph)
 * and its target is not already the current destination.
 */
fun NavController.navigateSafe(directions: NavDirections) {
    // The action is looked up on the current destination, or on the graph when there is none; if
    // it cannot be found there, the call returns without navigating instead of letting navigate
    // fail on an unknown action.
    val action = (currentDestination ?: graph).getAction(directions.actionId) ?: return
    val destinationId = action.destinationId
    // When the action targets a nested graph, the screen shown after navigating is that graph's
    // start destination, so that id is the one compared with the current destination.
    val destination = graph.findNode(destinationId)
    // For example, an action to a nested graph whose start destination is 42 is skipped while
    // destination 42 is already current; a node that findNode does not return as a NavGraph is
    // compared by its own id.
    val currentDestinationId = (if (destination is NavGraph)
        destination.startDestinationId
    else
        destinationId)
    // A repeated call, such as a second tap arriving before the first navigation settles, would
    // otherwise push the same screen again, so it is dropped here.
    if (currentDestination?.id != currentDestinationId)
        navigate(directions)
}
