package com.ralvilix.digital.tru.fragment.shop.product

import android.content.Intent
import android.view.View
import com.ralvilix.core.utils.product.SELECTED_SHARE_OPTION_ACTION
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The product page's share item (its one share control) sends the product's link, as the stand-in gives it. */
class ShareProductTest : ProductPageTest() {

    @Test
    fun shareSendsTheProductLink() {
        val (_, page) = openProductFromListing()
        val details = backendGet("products/id/${page.intent.product().productId}").getJSONObject("data")
        // the app bar's item is the page's one share control
        assertNull(page.productScreen()!!.requireView().findViewById<View>(R.id.btnShare))

        shadowOf(page).clickMenuItem(R.id.menu_item_share)
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(details.getString("landingPageBaseUrl"), sent.getStringExtra(Intent.EXTRA_TEXT))

        // the chooser is dismissed and the product shared again: one share waits for its choice
        shadowOf(page).clickMenuItem(R.id.menu_item_share)
        assertEquals(1, shadowOf(page.application).registeredReceivers.count { it.intentFilter.hasAction(SELECTED_SHARE_OPTION_ACTION) })
    }
}
