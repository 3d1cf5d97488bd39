/*
 * Compound view that inflates its own layout and shows loyalty points with their money value, a
 * barcode, a card number and a warning that loyalty is not linked. init sets the warning text and
 * click handler and hides the warning, and onLoyaltyLinked shows or hides it. setCallback can be
 * called at any time, because the click handler reads callback only when tapped.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralvilix.core.domain.account.loyalty.model.Loyalty
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.loadAsIs
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import kotlinx.android.synthetic.main.view_loyalty_programme.view.*

class LoyaltyProgrammeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    // Inflating with this as root attaches the layout as this view's children.
    private val mainView: View = layoutInflater.inflate(R.layout.view_loyalty_programme, this)

    private var callback: (( ) -> Unit )? = null

    fun setCallback(_callback: (() -> Unit)) {
        callback = _callback
    }

    fun bindData(loyalty: Loyalty, loyaltyCurrencyRate: Double) {
        val points = SpanWord(loyalty.points.toString())
        // The money value is cut to a whole number: 250 points at rate 100 gives 2.5, then toInt
        // gives 2, so 2.0 is formatted.
        val loyaltyPrice = Formatter(context).getTotalPrice((loyalty.points/loyaltyCurrencyRate).toInt().toDouble(), false)
        val priceWord = SpanWord(loyaltyPrice, font = R.font.primary)
        mainView.tvLoyaltyPoints.text = Formatter.buildMultipleSpannedString(
            context,
            resources.getString(R.string.loyalty_points),
            points,
            priceWord)

        // A blank URL or card number leaves whatever was shown before in place.
        if(loyalty.barcodeUrl.isNotBlank())
            barcode.loadAsIs(loyalty.barcodeUrl)

        if(loyalty.cardNumber.isNotBlank())
            tvCardNumber.text = loyalty.cardNumber

    }

    init
    {
        val word = SpanWord(resources.getString(R.string.warning_loyalty_unlinked_subtitle), color = R.color.textLinkSecondary, font = R.font.primary_bold)
        mainView.ivLoyaltyWarning.setSubtitle(Formatter.buildMultipleSpannedString(context, resources.getString(R.string.warning_loyalty_unlinked_title), word))
       mainView.ivLoyaltyWarning.setOnClickListener {
            callback?.invoke()
        }
        // Hidden by default; it shows only after onLoyaltyLinked(false).
        ivLoyaltyWarning.gone()
    }

    fun onLoyaltyLinked(isLoyaltyLinked: Boolean){
        if (isLoyaltyLinked)
            mainView.ivLoyaltyWarning.gone()
        else
            mainView.ivLoyaltyWarning.show()
    }
}
