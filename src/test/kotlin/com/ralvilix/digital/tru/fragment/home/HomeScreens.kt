package com.ralvilix.digital.tru.fragment.home

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The first view of [type] in this view's tree (itself included), depth first. */
internal fun <T : View> View.descendant(type: Class<T>): T? {
    if (type.isInstance(this)) return type.cast(this)
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).descendant(type)?.let { return it }
    return null
}

/** The feed's sub-tab of [type] (Home, New toys, Best offers) once its view exists. */
internal fun <T : Fragment> FeedFragment.tab(type: Class<T>): T? =
    childFragmentManager.fragments.firstOrNull { type.isInstance(it) && it.view != null }?.let(type::cast)

/** Scrolls [list] to [position] and returns the row there, or null while it is not laid out. */
internal fun RecyclerView.rowAt(position: Int): View? {
    scrollToPosition(position)
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
    return findViewHolderForAdapterPosition(position)?.itemView
}
