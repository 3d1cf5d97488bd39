/*
 * Binds each Badge to a row whose look depends on the app brand, read from an Environment that is
 * fetched from Koin. For the TRU brand only the badge text is set. For any other brand, a positive
 * discount percentage shows a percentage label over a discount drawable. Any other badge hides the
 * label, clears that background and loads the badge image from its URL. ListAdapter diffs the
 * lists it is given with BadgeDiffCallback.
 */
package com.ralvilix.core.presentation.shop.product.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.Environment
import com.ralvilix.core.domain.product.model.Badge
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.invisible
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent

class BadgeListAdapter : ListAdapter<Badge, ViewHolder>(BadgeDiffCallback()), KoinComponent {
    /**
     * Read in each onCreateViewHolder, so a change affects only holders inflated later; the layout
     * must contain badgeTitle, and ivBadge and badgeImage for brands other than TRU.
     */
    var itemLayout = R.layout.list_item_badge
    /**
     * Resolved from the Koin root scope on the first bind, not when the adapter is built.
     */
    private val environment: Environment by lazy {
        getKoin().rootScope.get()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).let { currentBadge ->
            if (environment.brandName == AppBrand.TRU){
                holder.itemView.findViewById<TextView>(
                    R.id.badgeTitle
                ).run {
                    this.text = currentBadge.badgeText
                }
            } else {
                // Zero or negative percentages fall through to the image branch.
                if (currentBadge.discountPercentage > 0) {
                    holder.itemView.findViewById<TextView>(
                        R.id.badgeTitle
                    ).run {
                        show()

                        holder.itemView.findViewById<ImageView>(
                            R.id.ivBadge
                        ).run {
                            invisible()
                        }

                        holder.itemView.findViewById<FrameLayout>(
                            R.id.badgeImage
                        ).run {
                            background = ContextCompat.getDrawable(
                                holder.itemView.context,
                                R.drawable.badge_discount
                            )
                        }

                        // toInt truncates, so a discount of 15.7 is formatted into the percentage
                        // string as 15.
                        this.text = String.format(
                            holder.itemView.context.resources.getString(R.string.percentage),
                            currentBadge.discountPercentage.toInt()
                        )
                    }
                } else {
                    holder.itemView.findViewById<TextView>(
                        R.id.badgeTitle
                    ).run {
                        gone()
                    }

                    holder.itemView.findViewById<ImageView>(
                        R.id.ivBadge
                    ).run {
                        show()
                    }

                    holder.itemView.findViewById<FrameLayout>(
                        R.id.badgeImage
                    ).run {
                        // Cleared because a recycled row may still carry the discount drawable
                        // from an earlier discount badge.
                        background = null
                    }


                    holder.itemView.findViewById<ImageView>(
                        R.id.ivBadge
                    )?.run {
                        loadAsBitmap(currentBadge.imageUrl)
                    }
                }
            }

        }
    }
}
