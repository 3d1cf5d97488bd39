package com.ralvilix.digital.tru.fragment.home

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.ralvilix.core.data.TokenManager
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL

/** The New toys tab lists the stand-in's new products; a card's heart saves it to the wishlist. */
class NewToysWishlistTest : HomeTest() {

    private fun wishlistOnServer(): String {
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val call = URL(backend.baseUrl() + "wishlist").openConnection() as HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        return call.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun heartOnANewToyAddsItToTheWishlist() {
        val activity = launchToMainScreen()
        await("the feed") { activity.currentScreen() is FeedFragment }
        val feed = activity.currentScreen() as FeedFragment
        feed.requireView().descendant(TabLayout::class.java)!!.getTabAt(1)!!.select()
        await("the new toys tab") { feed.tab(NewToysFragment::class.java) != null }
        val newToys = feed.tab(NewToysFragment::class.java)!!
        await("the new toys") { newToys.shownProducts().isNotEmpty() }
        assertEquals(listOf("P1001", "P3003"), newToys.shownProducts().map { it.productId }.sorted())

        val card = newToys.productList()!!.rowAt(0)!!
        val product = newToys.shownProducts()[0]
        card.findViewById<View>(R.id.cbWishlistBtn).performClick()
        await("the wishlist on the stand-in") { wishlistOnServer().contains("\"productId\":\"${product.productId}\"") }
    }
}
