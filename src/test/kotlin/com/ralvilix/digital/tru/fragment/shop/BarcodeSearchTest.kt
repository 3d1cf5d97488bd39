/*
 * Tests barcode search by launching the scanner twice from the Shop tab. Each time, `scan` taps
 * the button, checks the launched intent and returns it so a result can be sent back for that
 * launch. A failed scan must show an error snackbar; a successful one must open a listing titled
 * with the code.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.gms.common.api.CommonStatusCodes
import com.ralvilix.digital.core.BarcodeReaderActivity
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The barcode button opens the scanner; the camera is the host's part, so the scanner's result is
 * handed back as the platform would, and the scanned code searches.
 */
class BarcodeSearchTest : ShopTest() {

    @Test
    fun aScannedCodeSearches() {
        val activity = launchToMainScreen()
        // Camera permission is granted up front, so no permission dialog is driven here.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        val shop = activity.openShopTab()

        val failed = scan(activity, shop)
        // ERROR with no data intent stands for a scan that failed.
        shadowOf(activity).receiveResult(failed, CommonStatusCodes.ERROR, null)
        shadowOf(Looper.getMainLooper()).idle()
        val message = activity.window.decorView.findText(com.google.android.material.R.id.snackbar_text)
        // The message is barcode_error formatted with the text "ERROR".
        assertEquals(activity.getString(R.string.barcode_error, "ERROR"), message)

        val scanned = scan(activity, shop)
        // The code is handed back in the "barcode" extra; the listing is titled with it and must
        // show exactly one product.
        shadowOf(activity).receiveResult(scanned, CommonStatusCodes.SUCCESS, Intent().putExtra("barcode", "P2002-BLU"))
        activity.listing("P2002-BLU").waitForProducts(1)
    }

    /** Taps the barcode button and returns the scanner's intent. */
    private fun scan(activity: RootActivity, shop: ShopFragment): Intent {
        shop.requireView().findViewById<ImageButton>(R.id.bBarcodeSearch).performClick()
        // Taking the next started intent removes it from the queue, so each call to scan sees only
        // its own launch.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(BarcodeReaderActivity::class.java.name, started.intent.component?.className)
        assertTrue(started.intent.getBooleanExtra("AutoFocus", false))
        return started.intent
    }

    /**
     * Depth-first: the first TextView with the id wins, and null comes back if there is none.
     */
    private fun View.findText(id: Int): String? = when {
        this.id == id && this is TextView -> text.toString()
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(id) }
        else -> null
    }
}
