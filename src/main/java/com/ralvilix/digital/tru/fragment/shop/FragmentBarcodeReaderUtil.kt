/*
 * Starts the barcode scanner from a fragment and turns its result into a scanned string or a
 * user-visible error. readBarcode launches BarcodeReaderActivity for a result with autofocus on
 * and flash off. The host then passes the result code and intent to onBarcodeActivityResult, which
 * returns the "barcode" extra or, failing that, shows a Snackbar over the activity's content view
 * and returns null.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ralvilix.digital.core.BarcodeReaderActivity
import com.ralvilix.digital.core.barcodereader.BarcodeReaderUtils
import com.ralvilix.digital.tru.R
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.snackbar.Snackbar

object FragmentBarcodeReaderUtil {
    private const val requestCode = 9001

    // Barcode related constants
    private const val autoFocus: Boolean = true
    private const val useFlash: Boolean = false

    fun readBarcode(fragment: Fragment) {
        val intent = Intent(fragment.requireContext(), BarcodeReaderActivity::class.java)
        intent.putExtra("AutoFocus", autoFocus)
        intent.putExtra("UseFlash", useFlash)

        // Launched through the fragment, so the result comes back to that fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, requestCode)
    }

    fun onBarcodeActivityResult(resultCode: Int, data: Intent?, activity: AppCompatActivity): String? {

        // Any non-success code is formatted into R.string.barcode_error using the text
        // BarcodeReaderUtils gives for that code.
        val statusMessage: String = if (resultCode != CommonStatusCodes.SUCCESS) {
            activity.getString(R.string.barcode_error, BarcodeReaderUtils().getErrorCode(resultCode))
        } else if (resultCode == CommonStatusCodes.SUCCESS) {
            if (data != null) {
                // A success with an intent returns here at once, so no Snackbar is shown; the
                // value is still null if the intent has no "barcode" extra.
                return data.getStringExtra("barcode")
            } else {
                "No barcode captured"
            }
        } else {
            activity.getString(R.string.barcode_error, BarcodeReaderUtils().getErrorCode(resultCode))
        }

        val window = activity.window
        val rootLayout: View = window.decorView.findViewById(android.R.id.content)
        Snackbar.make(rootLayout, statusMessage, Snackbar.LENGTH_LONG).show()

        return null
    }
}
