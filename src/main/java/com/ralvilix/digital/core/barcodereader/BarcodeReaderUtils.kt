/*
 * Launches the barcode scanner activity and interprets its result: a successful scan with data
 * yields the barcode string, while a failed status or absent data shows a snackbar on the
 * activity's content view and yields null. Numeric barcodes can then be normalised by dropping
 * leading zeros.
 */
package com.ralvilix.digital.core.barcodereader

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.ralvilix.digital.core.BarcodeReaderActivity
import com.ralvilix.digital.core.R
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.material.snackbar.Snackbar

class BarcodeReaderUtils {


    fun getErrorCode(resultCode: Int): String {
       return CommonStatusCodes.getStatusCodeString(resultCode)
    }

    fun readBarcode(activity: AppCompatActivity) {
        val barcodeReader = Intent(activity, BarcodeReaderActivity::class.java)
        barcodeReader.putExtra("AutoFocus", true)
        barcodeReader.putExtra("UseFlash",  false)

        // The caller's onActivityResult must match this request code before passing the result to
        // onBarcodeActivityResult.
        activity.startActivityForResult(barcodeReader, 9001)
    }

    fun onBarcodeActivityResult(resultCode: Int, data: Intent?, activity: AppCompatActivity): String? {

        var snackBarMsg = "";
            if (resultCode != CommonStatusCodes.SUCCESS) {
                snackBarMsg = activity.getString(R.string.barcode_error, BarcodeReaderUtils().getErrorCode(resultCode))

        } else {
                if (resultCode == CommonStatusCodes.SUCCESS) {
                    data?.let {
                        // Returns whatever the barcode extra holds, which may itself be null, and
                        // shows no snackbar.
                        return it.getStringExtra("barcode")
                    }
                    snackBarMsg = "No barcode captured"

                } else {
                    snackBarMsg = activity.getString(R.string.barcode_error, BarcodeReaderUtils().getErrorCode(resultCode))

                }
            }
            Snackbar.make(activity.window.decorView.findViewById(android.R.id.content), snackBarMsg, Snackbar.LENGTH_LONG).show();
            return null;
    }

    fun removePreceedingZeros(barcodeResult: String): String {
        var barcodeWithoutPreceedingZeroes: String = barcodeResult

        // Parsing as Long strips leading zeros, so 00123 becomes 123; text that is not a number or
        // exceeds the Long range stays unchanged.
        val toLongOrNull = barcodeResult.toLongOrNull()
        if (toLongOrNull != null) {
            barcodeWithoutPreceedingZeroes = toLongOrNull.toString()
        }
        return barcodeWithoutPreceedingZeroes
    }

    companion object {
        const val SUCCESS = 0
    }

}
