/*
 * Drives the shop tab's category tree end to end: it waits for the top-level categories, taps one,
 * waits for the sub-category screen to replace it, taps a sub-category and waits for that
 * listing's products. Each step waits with waitUntil because the lists fill from background calls
 * to the test backend.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.ShopTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** Shop tab → a category with children → its sub-categories → a sub-category's listing. */
class CategoryBrowseTest : ShopTest() {

    @Test
    fun aCategoryOpensItsSubCategoriesAndASubCategoryItsListing() {
        val activity = launchToMainScreen()
        val shop = activity.openShopTab()

        val categories = shop.requireView().findViewById<RecyclerView>(R.id.categoryView)
        // The row count is awaited first because tapping before the adapter has laid out all three
        // rows could miss the "Toys" row.
        waitUntil("the stand-in's three top categories") { categories.count() == 3 }
        categories.tapRow("Toys")

        waitUntil("the sub-categories of Toys") { activity.currentScreen() is SubCategoryFragment }
        // currentScreen() is read again after the wait because the category screen it returned
        // earlier has been replaced.
        val subCategories = activity.currentScreen()!!.requireView().findViewById<RecyclerView>(R.id.subCategoryView)
        waitUntil("four sub-categories") { subCategories.count() == 4 }
        subCategories.tapRow("Building Sets")

        // LEGO City and LEGO Technic hold two sets each
        activity.listing("Building Sets").waitForProducts(4)
    }
}
