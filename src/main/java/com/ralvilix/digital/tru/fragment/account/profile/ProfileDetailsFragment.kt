/*
 * Shows the user's loaded profile in an editable form and saves the changes. Two AccountViewModel
 * instances split the work: the activity-scoped one fills the form whenever its profile changes,
 * and the fragment-scoped one sends the update. When the fragment-scoped one emits a saved
 * profile, a success dialog appears and that profile is copied into the shared instance.
 * Salutation and date of birth are chosen in dialogs reached through navigation, and their picks
 * come back through fragment result listeners. The date lives in dobSelected, which both the date
 * fields and the saved Profile read.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.domain.account.model.Gender
import com.ralvilix.core.domain.account.model.Profile
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.digital.core.util.hasInput
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.openListDialog
import kotlinx.android.synthetic.main.fragment_profile_details.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Calendar

class ProfileDetailsFragment :
    FragmentWithAppBar(R.layout.fragment_profile_details) {

    /**
     * Scoped to the activity, so other fragments using sharedViewModel get this same instance and
     * its loaded profile.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()
    /**
     * Fragment-scoped instance of the same type, used only to send the update, so its profile
     * observer fires on save results and not on the initial load.
     */
    private val profileUpdateViewModel: AccountViewModel by viewModel()
    private val configViewModel: ConfigViewModel by sharedViewModel()

    /**
     * Date of birth as the string given to the DateUtils getters and put into the saved Profile.
     * It stays null until the loaded profile has a dob or the picker returns one.
     */
    private var dobSelected: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(resources.getString(R.string.personal_details))

        initViews()

        subscribeData()
    }

    private fun initViews() {
        bSaveChanges.setOnClickListener {
            // Clicks do nothing until the shared profile has loaded, because the opt-in and
            // loyalty values are copied from it on save.
            accountViewModel.profile.value?.let {
                validateFields()
            }
        }

        // Each of the three date fields opens the same picker, which fills all three at once.
        tieDay.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                openDOBSelector()
            }
        })

        tieMonth.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                openDOBSelector()
            }
        })

        tieYear.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                openDOBSelector()
            }
        })
    }

    private fun subscribeData() {
        accountViewModel.profile.observe(viewLifecycleOwner, {
            it?.let { profile ->
                tieSalutation.setText(profile.salutation)
                contactDetailsFormView.bindData(profile.contactDetails)
                contactDetailsFormView.disableEmail()

                // Any gender other than Male checks the female button, and a null gender leaves
                // both buttons as they were.
                profile.gender?.let { gender ->
                    when (gender) {
                        Gender.Male -> {
                            rbMale.isChecked = true
                        }
                        else -> {
                            rbFemale.isChecked = true
                        }
                    }
                }

                profile.dob?.let { dob ->
                    setDateInputs(dob)
                }
            }
        })

        profileUpdateViewModel.profile.observe(viewLifecycleOwner, {
            it?.let { profile ->
                SuccessDialog(
                    requireContext(),
                    Success(
                        getString(R.string.success_title), getString(R.string.profile_updated_success_subtitle)
                    )
                ) { closeSelf() }.show()
                // Setting the shared profile runs the first observer again, so the form shows the
                // values the update returned.
                accountViewModel.setProfile(profile)
            }
        })

        // The click listener is replaced on each configuration emission, so the list dialog always
        // offers the latest salutations.
        configViewModel.configuration.observe(viewLifecycleOwner, { config ->
            tieSalutation.setOnClickListener {
                openTitleList(config.salutations)
            }
        })
    }

    private fun setDateInputs(date: String) {
        dobSelected = date
        tieDay.setText(DateUtils.getDay(date))
        tieMonth.setText(DateUtils.getMonth(date))
        tieYear.setText(DateUtils.getYear(date))
    }

    private fun closeSelf() {
        activity?.onBackPressed()
    }

    private fun validateFields() {
        // The update is sent only when the salutation has input and the contact form returns
        // non-null details.
        if (tieSalutation.hasInput(tilSalutation)) {
            val salutation = "${tieSalutation.text}"
            contactDetailsFormView.validateFields()?.let { contactDetails ->
                val gender = when {
                    rbMale.isChecked -> {
                        Gender.Male
                    }
                    rbFemale.isChecked -> {
                        Gender.Female
                    }
                    else -> null
                }
                // The opt-ins and the loyalty details are not edited here: they are kept from the
                // loaded profile, so the saved profile does not reset them.
                val loaded = accountViewModel.profile.value
                profileUpdateViewModel.updateProfileDetails(
                    Profile(
                        salutation, contactDetails, gender, dobSelected,
                        loaded?.isLoyaltyLinked ?: false, loaded?.loyaltyPoints, null,
                        loaded?.enableSMS ?: false, loaded?.enableEmail ?: false, loaded?.userId
                    )
                )
            }
        }
    }

    private fun openTitleList(salutations: List<String>) {
        findNavController().openListDialog(
            ListDialogModel(
                resources.getString(R.string.salutation),
                salutations
            )
        )

        // The result is an index into this same salutations list. For example, 1 selects the
        // second entry. Registering again under the same key replaces the earlier listener.
        setFragmentResultListener("list-request") { _, bundle ->
            val result = bundle.getInt("list-result")
            tieSalutation.setText(salutations[result])
        }
    }

    private fun openDOBSelector() {
        // With no date picked yet, the picker starts at today's date as formatted by
        // DateUtils.getServerTime.
        val initialDate = dobSelected ?: DateUtils.getServerTime(Calendar.getInstance().time)

        findNavController().navigateSafe(
            ProfileDetailsFragmentDirections.actionProfileDetailsFragmentToDatePicker(initialDate as String)
        )

        // A null dateResult leaves dobSelected and the three date fields unchanged.
        setFragmentResultListener("requestDate") { _, bundle ->
            val result = bundle.getString("dateResult")
            result?.let {
                setDateInputs(it)
            }
        }
    }
}
