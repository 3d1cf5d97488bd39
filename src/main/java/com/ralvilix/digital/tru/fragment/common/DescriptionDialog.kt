/*
 * Displays a dialog whose title and description text both come from its navigation arguments.
 * CustomDialogFragment calls initView, which fills the description view. The dialog itself sends
 * no fragment result.
 */
package com.ralvilix.digital.tru.fragment.common

import android.widget.TextView
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.digital.tru.R

/**
 * Dialog that shows the [title] and a description text.
 */
class DescriptionDialog : CustomDialogFragment() {

    companion object {
        /**
         * These strings equal ConfirmationDialog's keys, so a listener on this request key would
         * also receive that dialog's results.
         */
        const val REQUEST_KEY = "confirmation-request"

        const val RESULT_KEY = "confirmation-result"
    }

    private val args: DescriptionDialogArgs by navArgs()
    override val isExpanded: Boolean
        get() = false
    override val drawableResource: Int
        get() = R.drawable.ic_close
    override val layoutResId: Int
        get() = R.layout.dialog_description
    override val title: String
        get() = args.title

    override fun initView() {
        // The description is set as plain text, with no formatting applied.
        contentView.findViewById<TextView>(R.id.tvDescription).text = args.description
    }
}
