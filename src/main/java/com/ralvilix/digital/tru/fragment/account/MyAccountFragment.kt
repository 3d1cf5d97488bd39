/*
 * Shows the account hub: tiles that open the profile, address book, saved cards, order history,
 * preferences and change-password screens, plus a sign-out entry and a list of static links. The
 * three view models are shared through Koin's sharedViewModel, so this screen reads the same
 * configuration, session and profile state as other screens. After the view is created, click
 * handlers are wired first, then LiveData observers fill the links list and the profile name. A
 * guest or missing session sends the user to sign-in. Any other session starts a profile observer
 * and then requests the profile. Sign-out and errors both open a confirmation dialog through
 * navigation.
 */
package com.ralvilix.digital.tru.fragment.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.account.components.StaticLinksView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.AccountTileView
import com.ralvilix.digital.tru.utilities.goToSignIn
import com.ralvilix.digital.tru.utilities.onStaticLinkSelected
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class MyAccountFragment : FragmentWithAppBar(R.layout.fragment_my_account) {
    private val configViewModel by sharedViewModel<ConfigViewModel>()
    private val accountViewModel by sharedViewModel<AccountViewModel>()
    private val authViewModel by sharedViewModel<AuthViewModel>()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The links view is built with its click callback here, before subscribeData can submit a
        // list to it.
        initViews()
        setAppBarTitle(getString(R.string.account_overview))
        subscribeData()

    }

    private fun initViews(){
        initProfileMenu()
        requireView().findViewById<InfoView>(R.id.ivSignOut).setOnClickListener {
            onSignOut()
        }

        // The bound reference sends each tapped link to onStaticLinkSelected below, which hands it
        // to the NavController helper.
        requireView().findViewById<StaticLinksView>(R.id.staticLinksView).build(::onStaticLinkSelected)
    }

    private fun onStaticLinkSelected(staticLink: StaticLink) {
        findNavController().onStaticLinkSelected(staticLink)
    }


    private fun initProfileMenu(){
        requireView().findViewById<AccountTileView>(R.id.ivPersonalDetails).setOnClickListener {
            openProfileDetails()
        }
        requireView().findViewById<AccountTileView>(R.id.ivAddressBook).setOnClickListener {
            openAddressBook()
        }
        requireView().findViewById<AccountTileView>(R.id.ivSavedCards).setOnClickListener {
            openSavedCard()
        }
        requireView().findViewById<AccountTileView>(R.id.ivOrderHistory).setOnClickListener {
            openOrderHistory()
        }
        requireView().findViewById<AccountTileView>(R.id.ivPreferences).setOnClickListener {
            openPreferences()
        }
        requireView().findViewById<AccountTileView>(R.id.ivChangePassword).setOnClickListener {
            openChangePassword()
        }
    }
    private fun subscribeData(){
        // Each new configuration replaces the whole list of static links shown.
        configViewModel.configuration.observe(viewLifecycleOwner){
            requireView().findViewById<StaticLinksView>(R.id.staticLinksView).submitList(it.staticLinks)
        }
        // A null session type is handled the same way as GUEST: both lead to sign-in.
        authViewModel.createdSessionType.observe(viewLifecycleOwner){
            it?.let {
                if (it == SessionType.GUEST){
                    goToSignIn()
                } else {
                    // The observer is registered before getProfile is called, so the loaded
                    // profile reaches the name field; a null profile leaves the name unchanged.
                    accountViewModel.profile.observe(viewLifecycleOwner){
                        it?.let{
                            requireView().findViewById<TextView>(R.id.tvProfileName).text = it.name
                        }
                    }
                    accountViewModel.getProfile()
                }
            } ?: goToSignIn()
        }
    }

    private fun openProfileDetails(){
        // The safe calls make each navigation do nothing if the view is already gone.
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToProfileDetailsFragment())
    }

    private fun openAddressBook(){
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToAddressBookFragment())
    }

    private fun openSavedCard(){
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToSavedCardsFragment())
    }

    private fun openChangePassword(){
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToChangePasswordFragment())
    }

    private fun openOrderHistory(){
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToOrderHistoryFragment())
    }

    private fun openPreferences(){
        view?.findNavController()?.navigate(MyAccountFragmentDirections.actionMyAccountFragmentToCommunicationPreferencesFragment())
    }

    /**
     * This calls the NavController extension of the same name from utilities; with no view, it
     * does nothing.
     */
    private fun goToSignIn() {
        view?.findNavController()?.goToSignIn()
    }

    /**
     * The dialog opens first, and the answer then arrives under the request key. Only a true
     * confirmation-result signs the user out; a missing key reads as false.
     */
    private fun onSignOut() {
        view?.findNavController()?.openConfirmationDialog(
            Error(
                null,
                -1,
                resources.getString(R.string.confirm_logout),
                resources.getString(R.string.confirm_logout_subtitle)
            )
        )

        // This listener is registered on every tap, and registering it again under the same key
        // replaces the previous one.
        setFragmentResultListener("confirmation-request") { _, bundle ->
            if (bundle.getBoolean("confirmation-result")) {
                authViewModel.signOutUser()
            }
        }
    }

    /**
     * This reports true, and showError below supplies this screen's own error display.
     */
    override val willHandleError: Boolean
        get() = true

    /**
     * The dialog opens through the parent fragment's NavController, so nothing is shown without a
     * parent. Its message is null when error is null.
     */
    override fun showError(error: UiError?) {
        parentFragment?.findNavController()?.openConfirmationDialog(
            Error(
                resources.getString(R.string.error),
                -1,
                resources.getString(R.string.dismiss),
                error?.errorMessage
            )
        )
    }


}
