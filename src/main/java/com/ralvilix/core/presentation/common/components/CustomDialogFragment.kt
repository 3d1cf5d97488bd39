package com.ralvilix.core.presentation.common.components

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet with a title row (title and close button) above the subclass's content layout.
 * With isExpanded it opens fully expanded and skips the collapsed state; otherwise it opens at
 * the sheet's default height.
 */
abstract class CustomDialogFragment : BottomSheetDialogFragment(), DialogProperties {

    /**
     * A null title hides the title text; the close button stays.
     */
    abstract val title: String?

    /**
     * The inflated content layout; set before initView runs, so subclasses can look up its views
     * there.
     */
    protected lateinit var contentView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (isExpanded) {
            dialog.setOnShowListener {
                (it as BottomSheetDialog).behavior.apply {
                    skipCollapsed = true
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_bottom_sheet, container, false)
        view.findViewById<TextView>(R.id.title).apply {
            title?.let { text = it } ?: gone()
        }
        view.findViewById<ImageButton>(R.id.cancel_action).apply {
            setImageResource(drawableResource)
            setOnClickListener { cancel() }
        }
        val contentLayout = view.findViewById<FrameLayout>(R.id.contentLayout)
        contentView = inflater.inflate(layoutResId, contentLayout, false)
        contentLayout.addView(contentView)
        initView()
        return view
    }

    /**
     * Binds the content; runs once per created view, after contentView is inflated.
     */
    abstract fun initView()

    /**
     * Cancels the dialog, so onCancel runs as for a tap outside; does nothing before the dialog
     * exists.
     */
    protected fun cancel() {
        dialog?.cancel()
    }
}
