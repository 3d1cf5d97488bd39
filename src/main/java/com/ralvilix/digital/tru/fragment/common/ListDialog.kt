/*
 * Shows a dialog listing the strings from its ListDialogModel argument, reports the tapped
 * position through the Fragment Result API, then closes itself. initView wires the click callback
 * and then submits the list. A caller listens on REQUEST_KEY and reads the Int stored under
 * RESULT_KEY.
 */
package com.ralvilix.digital.tru.fragment.common

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.common.components.SimpleListView
import com.ralvilix.digital.tru.R

class ListDialog : CustomDialogFragment() {
    private val args: ListDialogArgs by navArgs()

    override val isExpanded: Boolean = false
    override val drawableResource: Int = R.drawable.ic_close
    override val layoutResId: Int = R.layout.dialog_list

    /**
     * Read from the navigation arguments each time the title is requested.
     */
    override val title: String
        get() = args.listDialogModel.title

    override fun initView() {
        contentView.findViewById<SimpleListView>(R.id.simpleListView).build(::onItemSelected)

        contentView.findViewById<SimpleListView>(R.id.simpleListView).submitList(args.listDialogModel.list)
    }

    private fun onItemSelected(position: Int) {
        // The result is set before dismiss, while the fragment is still attached.
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to position))
        dismiss()
    }

    companion object {
        const val REQUEST_KEY = "list-request"
        const val RESULT_KEY = "list-result"
    }
}
