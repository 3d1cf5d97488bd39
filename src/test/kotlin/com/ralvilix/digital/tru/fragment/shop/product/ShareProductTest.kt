package com.ralvilix.digital.tru.fragment.shop.product

import android.content.Intent
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The product page's share item sends the product's link, as the stand-in gives it. */
class ShareProductTest : ProductPageTest() {

    @Test
    fun shareSendsTheProductLink() {
        val (_, page) = openProductFromListing()
        val details = backendGet("products/id/${page.intent.product().productId}").getJSONObject("data")

        shadowOf(page).clickMenuItem(R.id.menu_item_share)
        val chooser = shadowOf(page).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(details.getString("landingPageBaseUrl"), sent.getStringExtra(Intent.EXTRA_TEXT))
    }
}
