/*
 * Shows a vertical progress timeline in a RecyclerView, where each row has a status text, a date,
 * a tick or dot icon, and connector lines above and below. ListAdapter diffs submitted lists with
 * ProgressListModelDiffCallback. onBindViewHolder colours each row from its own enabled flag and
 * from the next row's, so a step's bottom connector matches the step it leads to. The first row
 * hides its top connector and the last row hides its bottom ones.
 */
package com.ralvilix.digital.core.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.model.ProgressListModel

class ProgressListAdapter : ListAdapter<ProgressListModel, ViewHolder>(ProgressListModelDiffCallback()){

    /**
     * Layout inflated for every row; set it before rows are created, since holders already built
     * keep the old layout, and any replacement must contain every view id looked up in
     * onBindViewHolder.
     */
    var itemLayout = R.layout.progress_list_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val itemView = holder.itemView
        val ctx = itemView.context

        // Both branches set visibility explicitly because a recycled holder keeps whatever its
        // previous position left.
        if(position == 0){
            itemView.findViewById<LinearLayout>(R.id.topline_layout).visibility = View.GONE
            itemView.findViewById<View>(R.id.topLine1View).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.topline_layout).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.topLine1View).visibility = View.VISIBLE
        }

        // The top line takes this item's colour and the bottom lines take the next item's, so the
        // gap between rows i and i+1 is coloured by row i+1 on both sides; with items enabled,
        // enabled, disabled, row 1's bottom and row 2's top are both disabled-coloured.
        if(item.enabled) {
            itemView.findViewById<View>(R.id.topLine1View).background = ctx.resources.getDrawable(R.color.progress_enabled_color)
            itemView.findViewById<ImageView>(R.id.progress_iv).setImageDrawable(ctx.resources.getDrawable(R.drawable.tick_enabled))
        } else {
            itemView.findViewById<View>(R.id.topLine1View).background = ctx.resources.getDrawable(R.color.progress_disabled_color)
            itemView.findViewById<ImageView>(R.id.progress_iv).setImageDrawable(ctx.resources.getDrawable(R.drawable.dot_disabled))
        }

        itemView.findViewById<TextView>(R.id.status_tv).text = item.progressStatus
        itemView.findViewById<TextView>(R.id.date_tv).text = item.dateString

        // With a single item, position 0 is also the last, so both connectors are hidden; position
        // + 1 is only read in the else branch, which keeps getItem in range.
        if(position == itemCount - 1){
            itemView.findViewById<LinearLayout>(R.id.bottomline_layout).visibility = View.GONE
            itemView.findViewById<View>(R.id.bottomLine1View).visibility = View.GONE
            itemView.findViewById<View>(R.id.bottomLine2View).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.bottomline_layout).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.bottomLine1View).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.bottomLine2View).visibility = View.VISIBLE
            val nextItem = getItem(position + 1)
            if(nextItem.enabled)
            {
                itemView.findViewById<View>(R.id.bottomLine1View).background = ctx.resources.getDrawable(R.color.progress_enabled_color)
                itemView.findViewById<View>(R.id.bottomLine2View).background = ctx.resources.getDrawable(R.color.progress_enabled_color)
            } else {
                itemView.findViewById<View>(R.id.bottomLine1View).background = ctx.resources.getDrawable(R.color.progress_disabled_color)
                itemView.findViewById<View>(R.id.bottomLine2View).background = ctx.resources.getDrawable(R.color.progress_disabled_color)
            }
        }



        // Typeface is set in both branches because a recycled view may still be bold from an
        // earlier row.
        if(item.textBold) {
            itemView.findViewById<TextView>(R.id.status_tv).setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.date_tv).setTypeface(null, Typeface.BOLD)
        } else {
            itemView.findViewById<TextView>(R.id.status_tv).setTypeface(null, Typeface.NORMAL)
            itemView.findViewById<TextView>(R.id.date_tv).setTypeface(null, Typeface.NORMAL)
        }
    }


}
