/*
 * A full-screen dialog that shows the title and subtitle from a Success and closes on a touch.
 * Every dismissal, whether by touch or otherwise, runs the given callback through the dismiss
 * listener.
 */
package com.ralvilix.core.presentation.common.components

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.digital.core.R

class SuccessDialog(
    context: Context,
    success: Success,
    dismissCallback: () -> Unit
) : Dialog(context, R.style.full_screen_dialog) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_success)
        findViewById<TextView>(R.id.title).text = success.title
        findViewById<TextView>(R.id.subtitle).text = success.subtitle
        // The window fills the screen with a transparent background, and dimming is cleared, so
        // whatever is behind the dialog stays visible at full brightness.
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setFormat(PixelFormat.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        setOnDismissListener {
            dismissCallback()
        }
    }

    /**
     * A Dialog gets touches that no child view consumed; any such touch dismisses the dialog and
     * is reported as handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        dismiss()
        return true
    }
}
