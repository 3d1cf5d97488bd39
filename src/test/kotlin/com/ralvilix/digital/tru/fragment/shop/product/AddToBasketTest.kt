/*
 * Checks the product page's quantity picker and add-to-bag button against both the server's basket
 * and the app's badge count. The test opens an in-stock product, opens the quantity selector
 * dialog and picks its second row, then waits for the page to show 2. It records the badge count,
 * taps add, and waits for the basket line and the bottom-navigation badge. quantityInBasket reads
 * the basket from the server, so the assertions check what the app sent, not only what it shows.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textview.MaterialTextView
import com.ralvilix.core.domain.product.model.StockType
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext

/** On the product page a quantity of two is picked and added: the stand-in's basket holds it and the bag tab shows its badge. */
class AddToBasketTest : ProductPageTest() {

    @Test
    fun aQuantityOfTwoGoesToTheBasket() {
        // Products whose stock type is not InStock are skipped; openProductFromListing raises an
        // error if nothing in the listing fits.
        val (root, page) = openProductFromListing { it.stockType == StockType.InStock }
        val productId = page.intent.product().productId
        val screen = page.productScreen()!!.requireView()

        tap(screen.findViewById<MaterialTextView>(R.id.tilQuantity))
        var quantities: RecyclerView? = null
        await("the quantity selector") {
            quantities = (page.topScreen() as? ProductQuantitySelector)?.dialog?.findViewById(R.id.rvQuantityList)
            (quantities?.childCount ?: 0) > 1
        }
        // Row index 1 is the second option, and the wait on the page's text of "2" that follows
        // confirms it is a quantity of two.
        quantities!!.getChildAt(1).performClick()
        await("the quantity on the page") { screen.findViewById<MaterialTextView>(R.id.tilQuantity).text.toString() == "2" }

        val badgeCount = GlobalContext.get().koin.get<MenuItemBadgeManager>().basketItemCount
        // The count is read before the tap so the final check holds whatever the basket already
        // held: for example, 3 before gives 5 after.
        val before = badgeCount.value
        tap(screen.findViewById<View>(R.id.btnAddToBag))
        await("the line in the stand-in's basket") { quantityInBasket(productId) == 2 }
        await("the bag badge") {
            root.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.nav_bag)?.isVisible == true
        }
        assertNotNull(root.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.nav_bag))
        assertEquals(2, quantityInBasket(productId))
        assertEquals(before + 2, badgeCount.value)
    }

    /**
     * Sums the quantity over every basket line whose productId matches, so a product split across
     * lines still counts in full; a product with no line gives 0.
     */
    private fun quantityInBasket(productId: String): Int {
        val lines = backendGet("orders/cart").getJSONObject("data").getJSONArray("lineItems")
        return (0 until lines.length()).map { lines.getJSONObject(it) }
            .filter { it.optString("productId") == productId }
            .sumOf { it.getInt("quantity") }
    }
}
