package com.ralvilix.digital.tru.fragment.bag

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.data.TokenManager
import org.koin.core.context.GlobalContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/** What the bag and wishlist tests share: calls to the stand-in as the app's session, and finding screens and rows. */
internal object BagHelpers {

    private val client = OkHttpClient()

    /** Calls the stand-in with the app's own access token; returns the body, failing on an HTTP error. */
    fun call(baseUrl: String, method: String, path: String, json: String? = null): String {
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val body = json?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(baseUrl + path).header("Authorization", "Bearer $token").method(method, body).build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            check(response.isSuccessful) { "$method $path: ${response.code} $text" }
            return text
        }
    }

    /** The basket the stand-in now holds for the app's session (its `data` object). */
    fun basket(baseUrl: String): JSONObject = JSONObject(call(baseUrl, "GET", "orders/cart")).getJSONObject("data")

    /** Every fragment of the activity, depth first, including those inside nav hosts and dialogs. */
    fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(supportFragmentManager)
    }

    inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        allFragments().filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    /** The list laid out on a phone-sized screen, so that its rows exist as views. */
    fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 6000)
        return (0 until (adapter?.itemCount ?: 0)).map { findViewHolderForAdapterPosition(it)!!.itemView }
    }
}
