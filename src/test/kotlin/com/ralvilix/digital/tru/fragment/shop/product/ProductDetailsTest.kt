package com.ralvilix.digital.tru.fragment.shop.product

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A product opens from a listing and shows the stand-in's details: name, age, overview bullets, stores link. */
class ProductDetailsTest : ProductPageTest() {

    @Test
    fun productOpensFromAListingWithItsDetails() {
        val (_, page) = openProductFromListing()
        val screen = page.productScreen()!!.requireView()
        val details = backendGet("products/id/${page.intent.product().productId}").getJSONObject("data")

        assertEquals(details.getString("name"), screen.findViewById<TextView>(R.id.tbTitle).text.toString())
        val age = details.getJSONObject("retailerExtensions").getString("minimumTargetAgeTRU")
        assertTrue(screen.findViewById<TextView>(R.id.tvSuitableAge).text.endsWith(age))
        // bound from the listing and again with the details, the badges keep one margin between them
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.badgeList).itemDecorationCount)

        val features = details.getJSONObject("retailerExtensions").getJSONObject("keyFeatures")
            .getJSONArray("contents").getJSONObject(0).getJSONArray("value")
        val bullets = screen.findViewById<View>(R.id.bpdProductOverview).findViewById<RecyclerView>(R.id.rvProductDetails)
        assertEquals(features.length(), bullets.adapter!!.itemCount)
        await("the overview bullets laid out") { bullets.childCount > 0 }
        assertEquals(features.getString(0), bullets.getChildAt(0).findViewById<TextView>(R.id.tvBulletPoint).text.toString())
    }
}
