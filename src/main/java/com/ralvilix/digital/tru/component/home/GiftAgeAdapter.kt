/*
 * Binds the entries of the shared list into tiles and reports the position of a tapped tile to the
 * listener. The entry at selectedAgePosition gets a larger box and larger text, and a tag-to-toy
 * swap animation runs on it. The list and the selected position live in the companion object, so
 * every adapter instance reads the same values. Each tile's tint cycles through GiftParams.COLORS
 * by position.
 */
package com.ralvilix.digital.tru.component.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.home.model.GiftParams
import java.util.ArrayList

class GiftAgeAdapter(private val mListener: OnGiftAgeListener) : RecyclerView.Adapter<GiftAgeAdapter.ViewHolder>() {

    companion object {
        // set while binding so programmatic changes are not reported as clicks
        private var onBind = false
        /**
         * Every instance shares this list, and both getItemCount and onBindViewHolder read it
         * directly, so a replacement list shows only after the adapter is notified.
         */
        var mValues: List<GiftParams> = ArrayList()
        /**
         * Index into mValues of the enlarged tile; no tile is enlarged when this falls outside the
         * list.
         */
        var selectedAgePosition = 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift_age, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        onBind = true
        val item = mValues[position]
        // Holders are reused, so the tag is rewritten on each bind; the click listener reads it
        // back as the position to report.
        holder.boxBackground.tag = position
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        if (position == selectedAgePosition) {
            //animate switching tag with gift toy
            GiftFinderAnimation().switchObject(holder.tagGift, holder.dollGift)
            //apply selected position effect on the background size
            val width = DeviceUtils.deviceScreenWidth / 2
            // The selected box is taller than it is wide: on a 1080-pixel-wide screen it is 540 by
            // 756, while other boxes are 540 by 540.
            val height = DeviceUtils.deviceScreenWidth * 7 / 10
            holder.boxBackground.layoutParams = LinearLayout.LayoutParams(width, height)
            holder.title.textSize = 54f
            holder.subtitle.textSize = 32f

        } else {
            // This resets the visibility that the swap animation leaves behind, since a recycled
            // holder may have shown the toy before.
            holder.tagGift.visibility = View.VISIBLE
            holder.dollGift.visibility = View.INVISIBLE
            val width = DeviceUtils.deviceScreenWidth / 2
            val height = DeviceUtils.deviceScreenWidth / 2
            holder.boxBackground.layoutParams = LinearLayout.LayoutParams(width, height)
            holder.title.textSize = 34f
            holder.subtitle.textSize = 16f

        }
        // Colours cycle by position: with three colours, position 4 uses index 1.
        val colorPos = position % GiftParams.COLORS.size
        holder.tagGift.imageTintList = ContextCompat.getColorStateList(holder.tagGift.context,
                GiftParams.COLORS[colorPos])
        holder.boxBackground.backgroundTintList = ContextCompat.getColorStateList(holder.tagGift.context,
                GiftParams.COLORS[colorPos])



        onBind = false

    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView = mView.findViewById<TextView>(R.id.title)
        val subtitle: TextView = mView.findViewById<TextView>(R.id.subtitle)
        val tagGift: ImageView = mView.findViewById<ImageView>(R.id.tagGift)
        val dollGift: ImageView = mView.findViewById<ImageView>(R.id.dollGift)
        val boxBackground: FrameLayout = mView.findViewById(R.id.boxBackground)

        init {
            boxBackground.setOnClickListener { v ->
                if (!onBind) {
                    // The cast holds because onBindViewHolder always stores an Int position in
                    // this tag.
                    mListener.onAgeSelected(v.tag as Int)
                }
            }
        }

        override fun toString(): String {
            return super.toString() + title.tag
        }
    }

    interface OnGiftAgeListener {

        fun onAgeSelected(position: Int)
    }
}
