/*
 * Checks the heart on the product page both ways, judging it by the server's wishlist as well as
 * by the checkbox. It taps the heart's frame and waits for the product id to appear in the
 * wishlist read back through backendGet. It then opens a fresh page from the same intent to see
 * the state restored from the server, and taps again to remove the product.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The product page's heart adds the product to the stand-in's wishlist; opened again later, the
 * page shows it in the wishlist and its first tap removes it.
 */
class WishlistToggleTest : ProductPageTest() {

    @Test
    fun heartAddsThenRemoves() {
        val (_, page) = openProductFromListing()
        val productId = page.intent.product().productId

        tap(page.heartFrame())
        await("the product in the stand-in's wishlist") { productId in wishlist() }
        assertTrue(page.heart().isChecked)

        // A second activity from the same intent shows whether the checked heart comes from the
        // loaded wishlist rather than from the first page's own state.
        val again = openProductPage(page.intent)
        assertTrue(again.heart().isChecked)
        tap(again.heartFrame())
        await("the product out of the stand-in's wishlist") { productId !in wishlist() }
        await("the heart cleared") { !again.heart().isChecked }
        assertFalse(productId in wishlist())
    }

    private fun ProductDetailActivity.heartFrame() = productScreen()!!.requireView().findViewById<View>(R.id.llWishlistFrame)
    private fun ProductDetailActivity.heart() = productScreen()!!.requireView().findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn)

    /**
     * Reads only the first wishlist in the response's data array and returns its product ids;
     * getJSONArray and getJSONObject throw if the response has none.
     */
    private fun wishlist(): List<String> {
        val items = backendGet("wishlist").getJSONArray("data").getJSONObject(0).getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it).getString("productId") }
    }
}
