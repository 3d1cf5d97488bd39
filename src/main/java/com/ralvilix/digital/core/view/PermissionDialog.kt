/*
 * Builds and immediately shows a permission prompt with an image, a title and two buttons. One
 * button opens this app's system settings page, and the other just closes the prompt. The prompt
 * is a separate dialog created in init, so constructing the object is enough to display it.
 */
package com.ralvilix.digital.core.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvilix.digital.core.R
import com.google.android.material.button.MaterialButton

class PermissionDialog(context: Context, @DrawableRes resID: Int, title: String): AlertDialog(context) {
    private lateinit var dialog: AlertDialog

    init {
        val builder = AlertDialog.Builder(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        val mInflater = (context as Activity).layoutInflater
        val mView: View = mInflater.inflate(R.layout.dialog_permissions, null)
        mView.findViewById<ImageView>(R.id.logo).setImageResource(resID)
        mView.findViewById<TextView>(R.id.title).text = title
        val btnSettings = mView.findViewById<MaterialButton>(R.id.positiveAction)
        btnSettings.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The package URI sends the user to this app's details screen, where permissions
                // can be granted.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + (context as Activity).packageName)
                )
                context.startActivity(intent)
                // dialog is already assigned here, because clicks can only arrive after show.
                dialog.dismiss()
            }
        })
        val btnCancel = mView.findViewById<MaterialButton>(R.id.negativeAction)
        btnCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
            }
        })
        builder.setView(mView)
        dialog = builder.create()
        dialog.show()
    }
}
