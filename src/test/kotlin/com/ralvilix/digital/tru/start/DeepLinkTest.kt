/*
 * Launches the main screen with a VIEW intent for a product-details link and checks that the app
 * goes on to start the product page for the id in the link's query.
 */
package com.ralvilix.digital.tru.start

import android.content.Intent
import android.net.Uri
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A product link opens that product's page. */
class DeepLinkTest : AppTest() {

    @Test
    fun productDetailsLinkOpensThatProduct() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/en-AE/product-details?id=P1001"))
        val activity = launchToMainScreen(link)
        var started: Intent? = null
        waitUntil("the product page to start") {
            // nextStartedActivity removes the intent it returns, so the first one found is kept
            // and not read again on later checks.
            started = started ?: shadowOf(activity).nextStartedActivity
            started != null
        }
        assertEquals(ProductDetailActivity::class.java.name, started!!.component!!.className)
        @Suppress("DEPRECATION")
        assertEquals("P1001", (started!!.getSerializableExtra("product") as Product).productId)
    }
}
