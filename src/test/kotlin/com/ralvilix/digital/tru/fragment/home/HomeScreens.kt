package com.ralvilix.digital.tru.fragment.home

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.components.ProductListView
import com.ralvilix.core.utils.shimmer.VeilRecyclerFrameView
import com.ralvilix.digital.tru.R

/** The first view of [type] in this view's tree (itself included), depth first. */
internal fun <T : View> View.descendant(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).descendant(type)?.let { return it }
    return null
}

/** The feed's sub-tab of [type] (Home, New toys, Best offers) once its view exists. */
internal fun <T : Fragment> FeedFragment.tab(type: Class<T>): T? =
    childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)

/** The Home tab's slot list once it holds slots; [wait] runs the app until its condition holds. */
internal fun FeedFragment.homeSlots(wait: (String, () -> Boolean) -> Unit): RecyclerView {
    wait("the home tab") { tab(HomeFragment::class.java) != null }
    val slots = tab(HomeFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.slotGenerator)
    wait("the slots") { (slots.adapter?.itemCount ?: 0) > 0 }
    return slots
}

/** The product list of a screen that shows one (ProductListView). */
internal fun Fragment.productList(): RecyclerView? =
    view?.descendant(ProductListView::class.java)?.findViewById<VeilRecyclerFrameView>(R.id.rvProductList)?.getRecyclerView()

/** The products the screen's product list has loaded. */
@Suppress("UNCHECKED_CAST")
internal fun Fragment.shownProducts(): List<Product> =
    (productList()?.adapter as? PagingDataAdapter<Product, *>)?.snapshot()?.items.orEmpty()

/** Scrolls [list] to [position] and returns the row there, or null while it is not laid out. */
internal fun RecyclerView.rowAt(position: Int): View? {
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(position)?.itemView
}
