package com.ralvilix.digital.tru.fragment.common

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.common.components.ErrorView
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.R

/**
 * Confirmation dialog should be used to get positive confirmation.
 * Dialog shows the [title]
 * and on confirmation returns `true` at [REQUEST_KEY] with the [RESULT_KEY] key
 */
class ConfirmationDialog : CustomDialogFragment() {

    companion object {
        /**
         * Request key that tells the DialogFragment what request key it should return its result to
         */
        const val REQUEST_KEY = "confirmation-request"

        /**
         * Result key that tells the DialogFragment what key to use for returning its result
         */
        const val RESULT_KEY = "confirmation-result"
    }

    /**
     * Reads the navigation arguments lazily, so `args` is only valid once the fragment has its
     * arguments bundle.
     */
    private val args: ConfirmationDialogArgs by navArgs()
    override val isExpanded: Boolean
        get() = false
    override val drawableResource: Int
        get() = R.drawable.ic_close
    override val layoutResId: Int
        get() = R.layout.dialog_confirmation
    override val title: String
        get() = args.error.title ?: resources.getString(R.string.are_you_sure)

    override fun initView() {
        // The title is left out of the error view
        contentView.findViewById<ErrorView>(R.id.errorView)
            .bindData(Error(null, args.error.drawableResId, args.error.actionTitle, args.error.subTitle))
        // Only a `true` result is ever sent from here; listeners never receive a `false` value.
        contentView.findViewById<ErrorView>(R.id.errorView).bindData {
            findNavController().navigateUp()
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to true))
        }
    }
}
