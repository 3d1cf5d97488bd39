/*
 * Checks product search as a guest: a brand filter, paging of the unfiltered list, and one
 * product's details.
 */
package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.data.product.model.SearchParams
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Search with a filter, its second page, and a product's details. */
class ProductSearchTest : AppTest() {

    @Test
    fun searchFilterPagesAndDetail() = runBlocking {
        appGet<AuthRepository>().createGuestSession(SessionType.GUEST).value()
        val products = appGet<ProductRepository>()

        val lego = products.getProducts(SearchParams(brandId = "lego"), null, 0).value()
        assertTrue(lego.productList.isNotEmpty())
        // Brand names are compared ignoring case, so LEGO, Lego and lego all pass.
        assertTrue(lego.productList.all { it.brandName.equals("LEGO", ignoreCase = true) })

        val firstPage = products.getProducts(SearchParams(), null, 0).value()
        // Pages are counted from 0, so page 1 is the second page.
        val secondPage = products.getProducts(SearchParams(), null, 1).value()
        // There are more products in total than on page one, so a second page must exist.
        assertTrue(firstPage.availableProductsCount > firstPage.productList.size)
        assertTrue(secondPage.productList.isNotEmpty())
        // Each product on the second page must be missing from the first, so the two pages do not
        // overlap.
        assertTrue(secondPage.productList.none { p -> firstPage.productList.any { it.productId == p.productId } })

        val detail = products.getProductDetails("P1001").value()
        assertEquals("LEGO City Police Station", detail.productName)
        assertEquals(349.0, detail.salePrice, 0.001)
    }
}
