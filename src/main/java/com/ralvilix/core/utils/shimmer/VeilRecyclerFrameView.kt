/*
 * Stacks two lists in one frame: the caller's list, which reports visible positions, and a
 * skeleton list drawn over it. The skeleton list takes its item layout from setVeilLayout, its row
 * count from addVeiledItems and a copy of the caller's layout manager from setLayoutManager; until
 * a layout is set it has no rows. isVeiled and the two visibilities change only together, in veil
 * and unVeil, and the view starts unveiled.
 */
package com.ralvilix.core.utils.shimmer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvilix.core.presentation.home.components.BaseRecylerView
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * A list that can be veiled while its data loads: veil() hides the real list and shows
 * addVeiledItems(n) shimmering skeletons of the veil layout in its place; unVeil() brings the
 * list back. The real list reports the positions that become visible to setOnViewVisbileCallback.
 */
class VeilRecyclerFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val userRecyclerView = VisibleItemsRecyclerView(context)
    private val veiledRecyclerView = RecyclerView(context)
    private val veiledAdapter = VeiledAdapter()
    private var onViewVisibleCallback: ((Int) -> Unit)? = null

    var isVeiled: Boolean = false
        private set

    init {
        // The order of addView matters: the skeleton list, added second, sits on top of the
        // caller's list.
        addView(userRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(veiledRecyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        veiledRecyclerView.adapter = veiledAdapter
        veiledRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        (context as? LifecycleOwner)?.let { userRecyclerView.lifecycleOwner = it }
        // Starts unveiled, so the skeleton list stays gone until veil is called.
        unVeil()
    }

    fun setVeilLayout(@LayoutRes layout: Int) {
        veiledAdapter.layout = layout
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        userRecyclerView.adapter = adapter
    }

    /**
     * The skeleton list gets a layout manager of the same kind and shape, since one layout manager
     * cannot serve two lists.
     */
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager) {
        userRecyclerView.layoutManager = layoutManager
        // For example, a vertical GridLayoutManager with 2 spans gets a new vertical 2-span grid,
        // and any other kind falls back to a vertical LinearLayoutManager. GridLayoutManager is
        // checked before LinearLayoutManager because a grid is also a linear manager.
        veiledRecyclerView.layoutManager = when (layoutManager) {
            is GridLayoutManager -> GridLayoutManager(
                context, layoutManager.spanCount, layoutManager.orientation, layoutManager.reverseLayout
            )
            is LinearLayoutManager -> LinearLayoutManager(
                context, layoutManager.orientation, layoutManager.reverseLayout
            )
            is StaggeredGridLayoutManager -> StaggeredGridLayoutManager(
                layoutManager.spanCount, layoutManager.orientation
            )
            else -> LinearLayoutManager(context)
        }
    }

    fun getRecyclerView(): BaseRecylerView = userRecyclerView

    fun getVeiledRecyclerView(): RecyclerView = veiledRecyclerView

    /**
     * Each change notifies the skeleton adapter, so the number of skeletons updates at once, even
     * while veiled.
     */
    fun addVeiledItems(count: Int) {
        veiledAdapter.count = count
    }

    fun setOnViewVisbileCallback(callback: (position: Int) -> Unit) {
        onViewVisibleCallback = callback
    }

    fun veil() {
        isVeiled = true
        // INVISIBLE rather than GONE keeps the caller's list measured and laid out under the
        // skeletons.
        userRecyclerView.visibility = View.INVISIBLE
        veiledRecyclerView.visibility = View.VISIBLE
    }

    fun unVeil() {
        isVeiled = false
        veiledRecyclerView.visibility = View.GONE
        userRecyclerView.visibility = View.VISIBLE
    }

    private inner class VisibleItemsRecyclerView(context: Context) : BaseRecylerView(context) {
        override fun onPositionVisible(position: Int) {
            // The base class handles the position first, then the callback set through
            // setOnViewVisbileCallback runs, if there is one.
            super.onPositionVisible(position)
            onViewVisibleCallback?.invoke(position)
        }
    }

    /**
     * Each skeleton is the veil layout with its leaf views greyed out and emptied, under a
     * shimmer.
     */
    private class VeiledAdapter : RecyclerView.Adapter<VeiledAdapter.VeiledViewHolder>() {

        /**
         * Zero means no layout has been set yet; getItemCount then reports no rows, whatever count
         * holds.
         */
        @LayoutRes
        var layout: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var count: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        class VeiledViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VeiledViewHolder {
            /**
             * The shimmer wrapper is the row view; the skeleton is inflated for it without being
             * attached, masked, and then added.
             */
            val shimmerLayout = ShimmerFrameLayout(parent.context)
            shimmerLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            if (layout != 0) {
                val skeleton = LayoutInflater.from(parent.context).inflate(layout, shimmerLayout, false)
                mask(skeleton)
                shimmerLayout.addView(skeleton)
            }
            /**
             * Rows pulse between 60% and full opacity over one second and start on their own.
             */
            shimmerLayout.setShimmer(alphaShimmer {
                setBaseAlpha(0.6f)
                setHighlightAlpha(1f)
                setDuration(1000L)
                setAutoStart(true)
            })
            return VeiledViewHolder(shimmerLayout)
        }

        override fun onBindViewHolder(holder: VeiledViewHolder, position: Int) {
            (holder.itemView as ShimmerFrameLayout).startShimmer()
        }

        override fun getItemCount(): Int = if (layout == 0) 0 else count

        /**
         * View groups are only made unclickable and recursed into, never painted. Only leaf views
         * get emptied and a light grey background, so the skeleton keeps the layout's shapes as
         * grey blocks.
         */
        private fun mask(view: View) {
            view.isClickable = false
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) mask(view.getChildAt(i))
                return
            }
            when (view) {
                is TextView -> view.text = ""
                is ImageView -> view.setImageDrawable(null)
            }
            view.setBackgroundColor(Color.LTGRAY)
        }
    }
}
