/*
 * Base dialog fragment that shows as a bottom sheet, opens fully expanded and cannot be dragged,
 * and puts a subclass layout inside a shared frame with a title and a cancel button. onCreate
 * applies the sheet style, and onCreateDialog registers a show listener that expands and locks the
 * sheet. onCreateView inflates the frame and fills in the title and cancel icon. It then inflates
 * the subclass content, sizes it to the display height and calls initView before attaching it.
 */
package com.ralvilix.digital.tru.component

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvilix.core.presentation.common.components.DialogProperties
import com.ralvilix.digital.tru.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class CustomFullScreenDialogFragment : BottomSheetDialogFragment(), DialogProperties {

    abstract val title: String

    /**
     * Assigned in onCreateView just before initView runs, so subclasses can use it inside
     * initView; reading it before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var contentView: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs on each show; the !! throws if the dialog has no design_bottom_sheet view.
        dialog.setOnShowListener { dialogInterface ->
            val sheetInternal =
                (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior = BottomSheetBehavior.from<View>(sheetInternal)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With dragging off, a swipe cannot collapse or dismiss the sheet, so the cancel
            // button is the way out.
            bottomSheetBehavior.isDraggable = false

        }
        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.full_screen_dialog, container, false)
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<android.widget.ImageButton>(R.id.cancel_action)
            .setImageResource(drawableResource)
        view.findViewById<android.widget.ImageButton>(R.id.cancel_action)
            .setOnClickListener {
                cancel()
            }
        // The container is passed only for layout params (attach is false); the view is added to
        // contentLayout later.
        contentView = LayoutInflater.from(context)
            .inflate(layoutResId, container, false)
        // For example, on a display 2400 px tall the content is at least 2400 px tall, which makes
        // the sheet fill the screen.
        contentView.minimumHeight = height
        initView()
        view.findViewById<FrameLayout>(R.id.contentLayout)
            .addView(contentView)
        return view
    }

    abstract fun initView()

    /**
     * Read from system resources rather than the fragment context, so it gives the display height
     * in raw pixels.
     */
    private val height: Int
        get() {
            return Resources.getSystem()
                .displayMetrics.heightPixels
        }

    /**
     * Does nothing if the dialog has not been created yet or has already been destroyed.
     */
    protected fun cancel() {
        dialog?.cancel()
    }
}
