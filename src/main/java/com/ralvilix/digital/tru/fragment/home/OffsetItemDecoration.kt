package com.ralvilix.digital.tru.fragment.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.core.util.DeviceUtils

/**
 * Pads the start of the first item and the end of the last one of a horizontal carousel by half
 * the free width, so the snap helper can bring the first and the last age box to the centre. The
 * boxes are half the screen wide (GiftAgeAdapter).
 */
class OffsetItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val parentWidth = if (parent.width > 0) parent.width else DeviceUtils.deviceScreenWidth
        val offset = ((parentWidth - DeviceUtils.deviceScreenWidth / 2) / 2).coerceAtLeast(0)
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = offset
        }
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.right = offset
        }
    }
}
