/*
 * Shows the loyalty programme summary and transaction history under an app bar with a back button.
 * onViewCreated sets the bar, wires the views, then subscribes to three shared view models and
 * starts the loyalty and profile loads. Linked status reaches the programme view two ways: from
 * each profile emission, and from a Boolean stored under "Loyalty_OTP" in the nav back stack
 * entry's saved state after the linking screen is opened.
 */
package com.ralvilix.digital.tru.fragment.account.loyalty

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.account.viewmodel.LoyaltyViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import kotlinx.android.synthetic.main.fragment_loyalty_transactions.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoyaltyTransactionsFragment : FragmentWithAppBar(R.layout.fragment_loyalty_transactions) {

    /**
     * Koin's sharedViewModel scopes these to the host activity, so their data is shared with other
     * fragments of that activity.
     */
    private val loyaltyViewModel: LoyaltyViewModel by sharedViewModel()
    private val accountViewModel: AccountViewModel by sharedViewModel()
    private val configViewModel: ConfigViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(resources.getString(R.string.loyalty_programme))
        initViews()
        subscribeData()
    }

    private fun initViews() {
        // Nested scrolling stays enabled for the list.
        transactionListView.build { isNestedScrollingEnabled = true }
        loyaltyProgrammeView.setCallback {
            openLoyaltyLinking()
        }
        // Reloads the profile once loyalty linking has been confirmed by OTP
        setFragmentResultListener("Loyalty_OTP") { _, _ ->
            accountViewModel.getProfile()
        }
    }

    private fun subscribeData() {
        loyaltyViewModel.loyalty.observe(viewLifecycleOwner) {
            // Configuration is read once via value, not observed; if it has not loaded yet, this
            // loyalty emission is dropped and nothing is bound until loyalty emits again.
            val config = configViewModel.configuration.value
            if (config != null && it != null) {
                loyaltyProgrammeView.bindData(it, config.loyaltyBurnRatio)
            }
        }

        accountViewModel.profile.observe(viewLifecycleOwner) {
            // Null profiles are ignored, leaving the last linked state shown.
            it?.let { profile ->
                loyaltyProgrammeView.onLoyaltyLinked(profile.isLoyaltyLinked)
            }
        }

        // The list is submitted even when empty so earlier items are cleared; only the message
        // visibility depends on emptiness.
        loyaltyViewModel.transactions.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                tvEmptyMessage.show()
            } else {
                tvEmptyMessage.gone()
            }
            transactionListView.submitList(it)
        }
        // Requested after the observers are registered; the results arrive through the LiveData
        // watched above.
        loyaltyViewModel.getLoyalty()
        accountViewModel.getProfile()
    }

    private fun openLoyaltyLinking() {
        view?.findNavController()?.navigate(
            LoyaltyTransactionsFragmentDirections.actionLoyaltyTransactionsFragmentToLoyaltyLinkingFragment()
        )
        // Each linked value stored under "Loyalty_OTP" in the current back stack entry's saved
        // state is passed straight to the programme view, without a profile reload.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Boolean>("Loyalty_OTP")
            ?.observe(viewLifecycleOwner) {
                loyaltyProgrammeView.onLoyaltyLinked(it)
            }
    }
}
