/*
 * Shows a loyalty summary for an order. Its layout is inflated into the view once, at
 * construction. Each bindData call then fills the balance row and the header from the linked flag
 * and the two point counts.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.google.android.material.button.MaterialButton

class LoyaltyEarnView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * With this view as the root, the layout is attached as a child and the returned view is this
     * view itself, so lookups search the whole inflated tree.
     */
    private val loyaltyEarnView: View = layoutInflater.inflate(R.layout.view_loyalty_earn, this)


    fun bindData(
        isLoyaltyLinked: Boolean,
        loyaltyBalance: Long,
        earnedPoints: Long,
    ) {
        // The balance is converted to a string and placed in the resource's format placeholder;
        // for example, 1250 is inserted as "1250".
        loyaltyEarnView.findViewById<OrderRowView>(R.id.balance)
            .setValue(resources.getString(R.string.loyalty_balance_points).format(loyaltyBalance.toString()))

        // The earned count is wrapped in a span that uses the bold font, so it stands out in
        // whichever header text receives it.
        val span =
            SpanWord(
                earnedPoints.toString(),
                font = R.font.primary_bold
            )
        // Linked accounts get the earn title containing the points. Otherwise a link prompt
        // becomes the title and the points move into the subtitle.
        if (isLoyaltyLinked) {
            loyaltyEarnView.findViewById<InfoView>(R.id.ivLoyaltyHeader)
                .setTitle(
                    Formatter.buildMultipleSpannedString(
                        context,
                        resources.getString(R.string.earn_title),
                        span
                    )
                )
        } else {
            loyaltyEarnView.findViewById<InfoView>(R.id.ivLoyaltyHeader)
                .setTitle(resources.getString(R.string.earn_title_link))
            loyaltyEarnView.findViewById<InfoView>(R.id.ivLoyaltyHeader)
                .setSubtitle(
                    Formatter.buildMultipleSpannedString(
                        context,
                        resources.getString(R.string.earn_subtitle_link),
                        span
                    )
                )
        }
        loyaltyEarnView.findViewById<MaterialButton>(R.id.bGoToAccount).setOnClickListener {
        }
    }

}
