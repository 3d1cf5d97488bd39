/*
 * Provides a screen for editing email and SMS communication preferences. The current profile comes
 * from an activity-scoped AccountViewModel and presets the two checkboxes. Saving goes through a
 * separate fragment-scoped AccountViewModel built from the checkbox states at tap time. An
 * emission of its isPreferencesUpdated opens a success dialog whose callback leaves the screen.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import com.ralvilix.core.data.profile.model.CommunicationPreference
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.digital.tru.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CommunicationPreferencesFragment : FragmentWithAppBar(R.layout.fragment_communication_preferences) {

    /**
     * Activity-scoped, so the profile is shared with other fragments of the same activity; the
     * cast needs an attached activity and runs at first use in subscribeData.
     */
    private val sharedAccountViewModel: AccountViewModel by lazy {
        getSharedViewModel<AccountViewModel>(from = { activity as ViewModelStoreOwner })
    }
    /**
     * A different instance from the shared one; the update call and its result flag live only
     * here.
     */
    private val accountViewModel: AccountViewModel by lazy { getViewModel<AccountViewModel>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(resources.getString(R.string.preferences))
        initViews()
        subscribeData()
    }

    private fun initViews() {
        requireView().findViewById<MaterialButton>(R.id.bSaveChanges).setOnClickListener { onUpdatePreferences() }
    }

    private fun subscribeData() {
        sharedAccountViewModel.profile.observe(viewLifecycleOwner, {
            // A null profile leaves both checkboxes in their layout state.
            it?.let {
                requireView().findViewById<MaterialCheckBox>(R.id.cbEmailPreference).isChecked = it.enableEmail
                requireView().findViewById<MaterialCheckBox>(R.id.cbSmsPreference).isChecked = it.enableSMS
            }
        })

        // Every emission opens the dialog; the emitted value itself is not inspected.
        accountViewModel.isPreferencesUpdated.observe(viewLifecycleOwner, {
            SuccessDialog(
                requireContext(),
                Success(
                    getString(R.string.success_title), getString(R.string.preferences_updated_success_subtitle)
                ), ::closeSelf
            ).show()
        })
    }

    /**
     * Positional arguments: email first, then SMS. For example, email checked and SMS unchecked
     * yields CommunicationPreference(true, false).
     */
    private fun onUpdatePreferences() {
        accountViewModel.updateCommunicationPreferences(
            CommunicationPreference(
                requireView().findViewById<MaterialCheckBox>(R.id.cbEmailPreference).isChecked,
                requireView().findViewById<MaterialCheckBox>(R.id.cbSmsPreference).isChecked
            )
        )
    }

    private fun closeSelf() {
        activity?.onBackPressed()
    }
}
