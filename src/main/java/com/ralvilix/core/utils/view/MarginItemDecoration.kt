/*
 * Gives RecyclerView items spacing from one dimension resource, resolved to pixels for each item.
 * Every item starts with right and bottom set to the space, then the layout manager's type and
 * orientation decide which other edges get it, so outer edges are spaced without doubling gaps
 * between neighbours. Other layout managers keep only right and bottom.
 */
package com.ralvilix.core.utils.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.core.R

class MarginItemDecoration(private val spaceSize: Int = R.dimen.margin_normal) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val space = parent.context.resources.getDimensionPixelSize(spaceSize)
        outRect.right = space
        // GridLayoutManager extends LinearLayoutManager, so the grid branch has to come first or
        // grids would get the linear spacing.
        outRect.bottom = space
        // Add top margin only for the first item to avoid double space between items
        when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                //Vertical
                if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) < layoutManager.spanCount) {
                        outRect.top = space
                    }
                    // Column 0 gets full left and half right, others half left and full right;
                    // e.g. space 16, spanCount 2: position 0 gets left 16 right 8, position 1 left
                    // 8 right 16, leaving 16 between them.
                    if (parent.getChildAdapterPosition(view) % layoutManager.spanCount == 0) {
                        outRect.left = space
                        outRect.right = space / 2
                    } else {
                        outRect.left = space / 2
                        outRect.right = space
                    }
                    // A single column gets only a bottom gap, overriding the values set above.
                    if (layoutManager.spanCount == 1) {
                        outRect.top = 0
                        outRect.left = 0
                        outRect.right = 0
                        outRect.bottom = space
                    }
                }//Horizontal
                else {

                    // In a horizontal grid the first spanCount positions form the first column and
                    // get a left gap, and positions divisible by spanCount sit in the top row.
                    if (parent.getChildAdapterPosition(view) < layoutManager.spanCount) {
                        outRect.left = space
                    }
                    if (parent.getChildAdapterPosition(view) % layoutManager.spanCount == 0) {
                        outRect.top = space
                    }
                }
            }
            is LinearLayoutManager ->
                if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space
                    }
                    outRect.left = space
                } else {

                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space
                    }
                    outRect.top = space
                }
        }
    }
}
