/*
 * Builds a product's delivery summary from three parts: a home-delivery row with a day range, a
 * click-and-collect row with a see-stores link, and a sold-by line naming the seller. bindData
 * shows or hides each row according to its flag. It styles labels grey and values bold black using
 * spans. Tapping the link text runs the supplied callback. Calling bindData again rewrites the
 * visible rows and the sold-by line.
 */
package com.ralvilix.digital.tru.component.shop.product

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvilix.core.data.product.model.DeliveryProposition
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.ralvilix.digital.tru.R

class DeliveryOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * The layout is inflated into this view, so the returned value is this view, and the InfoView
     * and TextView lookups search its children.
     */
    private val deliveryOptionsView = layoutInflater.inflate(R.layout.view_delivery_options, this)

    /**
     * Each row is shown or hidden on every call, so a row hidden by an earlier call reappears when
     * its flag becomes true.
     */
    fun bindData(
        availableForHD: Boolean,
        availableForCnC: Boolean,
        enableSeeStore: Boolean = true,
        sellerName: String?,
        deliveryProposition: List<DeliveryProposition>?,
        minDays: Int?,
        maxDays: Int?,
        callback: () -> Unit
    ) {
        // When enableSeeStore is false, the span word added to the click-and-collect title holds
        // an empty string.
        val textToAppend = if (enableSeeStore) resources.getString(R.string.see_stores) else String.getEmpty()
        if (availableForHD) {
            deliveryOptionsView.findViewById<InfoView>(R.id.hd).show()

            var deliveryPropositionHD: DeliveryProposition? = null
            // Scans every proposition and keeps the last one whose fulfillmentType is exactly
            // "HomeDelivery", with case counted. If none matches, both bounds come from the
            // arguments alone.
            deliveryProposition?.forEach { deliveryProposition ->
                if (deliveryProposition.fulfillmentType.equals("HomeDelivery", ignoreCase = false)) {
                    deliveryPropositionHD = deliveryProposition
                }
            }

            // Each bound uses the explicit argument first and falls back to the proposition
            // separately. For example, minDays=2 with no maxDays and a proposition max of 5 gives
            // "2-5". When both bounds are missing, no day range is shown.
            val minD = minDays ?: deliveryPropositionHD?.minNoOfDaysToDeliver
            val maxD = maxDays ?: deliveryPropositionHD?.maxNoOfDaysToDeliver
            var delDays = if (minD == null && maxD == null) String.getEmpty() else "$minD" + "-" + "$maxD"
            // For example, "2-5" gains a space and the days string, while an empty range gets no
            // suffix.
            if (delDays.isNotEmpty()) delDays += " " + resources.getString(R.string.days_text)

            val spannableStringBuilder = SpannableStringBuilder()

            var color = context.resources.getColor(R.color.dark_grey)
            var fcs = ForegroundColorSpan(color)
            var start = spannableStringBuilder.length
            spannableStringBuilder.append(context.getString(R.string.hd_title))
            // INCLUSIVE_EXCLUSIVE spans grow over text inserted at their start but not at their
            // end, so the next append stays out of the grey span.
            spannableStringBuilder.setSpan(fcs, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            color = context.resources.getColor(R.color.black)
            fcs = ForegroundColorSpan(color)

            start = spannableStringBuilder.length
            // The leading space separates the label from the range. With an empty range, only that
            // space is bold.
            spannableStringBuilder.append("${" $delDays"}").also { builder ->
                val bts = StyleSpan(Typeface.BOLD)
                builder.setSpan(bts, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            // The black color covers the same range as the bold style, from the space to the end.
            spannableStringBuilder.setSpan(fcs, start, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            deliveryOptionsView.findViewById<InfoView>(R.id.hd).setSubtitle(spannableStringBuilder)
        } else {
            deliveryOptionsView.findViewById<InfoView>(R.id.hd).gone()
        }
        if (availableForCnC) {
            deliveryOptionsView.findViewById<InfoView>(R.id.cnc).show()
            // Combines the link text, its color, a bold font and a click handler that runs
            // callback on each tap.
            val seeStoresSpanWord = SpanWord(
                string = textToAppend,
                color = R.color.textLinkSecondary,
                clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        callback()
                    }
                },
                font = R.font.primary_bold
            )
            val title = Formatter.buildMultipleSpannedString(
                context,
                resources.getString(R.string.cnc_title),
                seeStoresSpanWord
            )
            deliveryOptionsView.findViewById<InfoView>(R.id.cnc).setTitle(title)
        } else {
            deliveryOptionsView.findViewById<InfoView>(R.id.cnc).gone()
        }

        // An explicit sellerName wins. Otherwise the last proposition's seller name is used,
        // passed through safeGet, even when that proposition isn't the home-delivery one.
        val sellName = sellerName ?: deliveryProposition?.lastOrNull()?.sellerName.safeGet()
        val spannableStringBuilderED = SpannableStringBuilder()

        var color = context.resources.getColor(R.color.dark_grey)
        var fcs = ForegroundColorSpan(color)
        var start = spannableStringBuilderED.length
        spannableStringBuilderED.append(context.getString(R.string.sold_and_shipped_by))
        spannableStringBuilderED.setSpan(fcs, start, spannableStringBuilderED.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        start = spannableStringBuilderED.length
        color = resources.getColor(R.color.black)
        fcs = ForegroundColorSpan(color)
        // The name is padded by a space on each side, and both spaces take its bold black styling.
        spannableStringBuilderED.append("${" $sellName "}").also { builder ->
            val bts = StyleSpan(Typeface.BOLD)
            builder.setSpan(bts, start, spannableStringBuilderED.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableStringBuilderED.setSpan(fcs, start, spannableStringBuilderED.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        deliveryOptionsView.findViewById<TextView>(R.id.tvSoldByTitle).text = spannableStringBuilderED
    }

    companion object {
        const val HOME_DELIVERY = "HomeDelivery"
        const val STORE_PICKUP = "StorePickup"
    }
}
