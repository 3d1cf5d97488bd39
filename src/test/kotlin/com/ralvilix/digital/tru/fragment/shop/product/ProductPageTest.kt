package com.ralvilix.digital.tru.fragment.shop.product

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.common.components.TabbedFragmentView
import com.ralvilix.core.presentation.shop.product.components.ProductListView
import com.ralvilix.core.utils.shimmer.VeilRecyclerFrameView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.home.FeedFragment
import com.ralvilix.digital.tru.fragment.home.NewToysFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers
import com.ralvilix.testing.AppTest
import org.json.JSONObject
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Steps shared by the product page's tests: a product opened from a listing, taps, the stand-in's view. */
abstract class ProductPageTest : AppTest() {

    /**
     * The progress overlay's star animation restarts itself without end, and with frames firing
     * as soon as they are asked for one idle() of the main looper would never return: once on the
     * main screen, frames are drawn as the clock moves instead, which [await] does.
     */
    protected fun launchApp(): RootActivity = launchToMainScreen().also { ShadowChoreographer.setPaused(true) }

    /** Lets the app's clock run on in steps, with its background calls to the stand-in, until [done] holds. */
    protected fun await(what: String, done: () -> Boolean) = CheckoutHelpers.await(what, 30_000, done)

    /** The main screen's "New toys" listing, once it shows products. */
    protected fun RootActivity.newToysListing(): RecyclerView {
        await("the feed") { currentScreen() is FeedFragment && currentScreen()!!.view != null }
        val feed = currentScreen() as FeedFragment
        feed.requireView().findViewById<TabbedFragmentView>(R.id.tfvHomeTabs).selectTab(1)
        var newToys: Fragment? = null
        await("the new toys tab") {
            newToys = feed.childFragmentManager.fragments.firstOrNull { it is NewToysFragment }
            newToys?.view != null
        }
        val list = newToys!!.requireView().findViewById<ProductListView>(R.id.rvNewToys)
        val rows = list.findViewById<VeilRecyclerFrameView>(R.id.rvProductList).getRecyclerView()
        await("products in the listing") { rows.childCount > 0 }
        return rows
    }

    /**
     * Starts the app, taps the first product of the listing that [wanted] accepts and opens the
     * product page the app starts, as the launcher would.
     */
    protected fun openProductFromListing(wanted: (Product) -> Boolean = { true }): Pair<RootActivity, ProductDetailActivity> {
        val activity = launchApp()
        val rows = activity.newToysListing()
        for (i in 0 until rows.adapter!!.itemCount) {
            rows.scrollToPosition(i)
            await("row $i of the listing") { rows.findViewHolderForAdapterPosition(i) != null }
            tap(rows.findViewHolderForAdapterPosition(i)!!.itemView)
            val started = shadowOf(activity).nextStartedActivity
            check(started?.component?.className == ProductDetailActivity::class.java.name) { "no product page started: $started" }
            if (wanted(started.product())) return activity to openProductPage(started)
        }
        error("no product in the listing fits")
    }

    protected fun openProductPage(intent: Intent): ProductDetailActivity {
        val page = Robolectric.buildActivity(ProductDetailActivity::class.java, intent).setup().get()
        await("the product's details") { page.detailsLoaded() }
        return page
    }

    private fun ProductDetailActivity.detailsLoaded(): Boolean =
        productScreen()?.view?.findViewById<View>(R.id.llWishlistFrame)?.hasOnClickListeners() == true

    protected fun ProductDetailActivity.navHost() =
        supportFragmentManager.findFragmentById(R.id.navFragment) as NavHostFragment

    protected fun ProductDetailActivity.productScreen(): ProductDetailFragment? =
        navHost().childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().firstOrNull()

    protected fun ProductDetailActivity.topScreen(): Fragment? = navHost().childFragmentManager.fragments.lastOrNull()

    protected fun Intent.product(): Product = getSerializableExtra(PDPContract.PRODUCT_OBJECT) as Product

    /** A user's tap: a little time passes first, so the app's double-tap guard lets it through. */
    protected fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        check(view.performClick()) { "nothing handles a tap on $view" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    /** What the stand-in returns for [path] with the app's current token. */
    protected fun backendGet(path: String): JSONObject {
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
        return JSONObject(stream.bufferedReader().readText())
    }

    protected inline fun <reified T : View> View.descendants(): List<T> = allViews(this).filterIsInstance<T>()

    protected fun allViews(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()
}
