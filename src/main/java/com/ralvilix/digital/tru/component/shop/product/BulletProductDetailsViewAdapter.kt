/*
 * Feeds a RecyclerView one text row per string, each prefixed by the drawable given at
 * construction. submit replaces the whole list and redraws every row. Rows are inflated without
 * being attached, since the RecyclerView attaches them itself.
 */
package com.ralvilix.digital.tru.component.shop.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.tru.R

class BulletProductDetailsViewAdapter(
    @DrawableRes private val drawable: Int
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * This list is owned by the adapter and filled by submit, so later edits to the caller's list
     * don't show until submit runs again.
     */
    private val bulletPoints = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.list_item_bullet_point_product_details,
                parent,
                false
            )
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvBulletPoint).also { text ->
            text.text = bulletPoints[position]
            val icon = ContextCompat.getDrawable(holder.itemView.context, drawable)
            // If getDrawable gives null, no drawable is set here, and a recycled row keeps
            // whatever icon it had before.
            icon?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                text.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            }
        }
    }

    override fun getItemCount(): Int = bulletPoints.size

    fun submit(items: List<String>) {
        bulletPoints.clear()
        bulletPoints.addAll(items)
        notifyDataSetChanged()
    }
}
