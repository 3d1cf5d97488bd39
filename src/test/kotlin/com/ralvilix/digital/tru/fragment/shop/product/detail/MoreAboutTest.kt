/*
 * Opens the product page of a product that has a warranty option, taps its "more about" link, and
 * checks that the sheet on top of the page's navigation host is the warranty dialog. The dialog
 * must show the title and description strings from the app's resources. The tap waits until the
 * warranty option is visible, so the link exists on screen before it is clicked.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.view.View
import android.widget.TextView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductPageTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** On the product page of a product with an extended warranty, "more about" opens the warranty's sheet. */
class MoreAboutTest : ProductPageTest() {

    @Test
    fun moreAboutOpensTheWarrantySheet() {
        val (_, page) = openProductFromListing { hasWarranty(it.productId) }
        val option = page.productScreen()!!.requireView().findViewById<View>(R.id.povWarranty)
        await("the warranty option") { option.visibility == View.VISIBLE }

        tap(option.findViewById(R.id.tvMoreAbout))
        await("the warranty sheet") { page.topScreen() is MoreAboutWarrantyDialog && page.topScreen()!!.view != null }
        val sheet = page.topScreen()!!.requireView()
        assertEquals(page.getString(R.string.more_about_warranty_title), sheet.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(page.getString(R.string.more_about_warranty_description), sheet.findViewById<TextView>(R.id.tvDescription).text.toString())
    }

    /**
     * True when the product's productOptions has a non-empty Warranty array; a missing object or
     * array gives a null length, which counts as 0, so such products are skipped.
     */
    private fun hasWarranty(productId: String) =
        (backendGet("products/id/$productId").getJSONObject("data").optJSONObject("productOptions")
            ?.optJSONArray("Warranty")?.length()).let { (it ?: 0) > 0 }
}
