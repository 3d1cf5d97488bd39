/*
 * Follows the click-and-collect link on the product page and checks the store list against the
 * server. The link is a ClickableSpan inside some TextView under the cnc view, so the test finds
 * the first TextView holding such a span and calls its onClick directly, since performClick on the
 * view would not reach the span. It then reads the product's stores from the backend by product
 * and sku id and waits until the adapter's list holds the same names.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductPageTest
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * From the product page, the "see stores" link lists the stand-in's click-and-collect stores for
 * the product.
 */
class StoreAvailabilityTest : ProductPageTest() {

    @Test
    fun seeStoresListsTheProductsStores() {
        val (_, page) = openProductFromListing { it.availableForCnC }
        val product = page.intent.product()
        val screen = page.productScreen()!!.requireView()

        val cnc = screen.findViewById<android.view.View>(R.id.cnc).descendants<TextView>()
            .first { (it.text as? Spanned)?.getSpans(0, it.text.length, ClickableSpan::class.java)?.isNotEmpty() == true }
        (cnc.text as Spanned).getSpans(0, cnc.text.length, ClickableSpan::class.java).single().onClick(cnc)

        await("the product's stores") { page.topScreen() is ProductInStoreFragment && page.topScreen()!!.view != null }
        val stores = backendGet("stores/cnc/product/${product.productId}/sku/${product.skuId}").getJSONArray("data")
        val list = page.topScreen()!!.requireView().findViewById<RecyclerView>(R.id.storeListView)
        val names = (0 until stores.length()).map { stores.getJSONObject(it).getString("name") }
        // Names are compared in order, so both the set of stores and their order must match what
        // the backend returned.
        await("the stores listed") { (list.adapter as ListAdapter<*, *>).currentList.map { (it as Store).name } == names }
        assertEquals(names.size, list.adapter!!.itemCount)
    }
}
