/*
 * Drives a loyalty-points redemption panel with three parts: a collapsible header showing the
 * available balance, an input where the user types an amount, and an apply button. The second
 * bindData adds a text watcher that multiplies the typed number by the burn ratio and stores the
 * result in the loyaltyPoints field. The first bindData wires the apply button to pass that field
 * to the callback, so the button sends a computed amount only after both overloads have run.
 * onError focuses the input and shows a message, which the next text change clears.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.core.data.loyalty.model.mapLoyaltyPoints
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class LoyaltyBurnView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    private val loyaltyBurnView =
        layoutInflater.inflate(R.layout.view_loyalty_burn, this)
    /**
     * Holds the points to redeem, computed from the input, not the balance. It starts at 0 and is
     * updated only in afterTextChanged.
     */
    private var loyaltyPoints: Long = 0L

    init {
        val headerTitle = findViewById<InfoView>(R.id.ivLoyaltyHeader)
        // Tapping the header toggles its selected state and expands or collapses the
        // ExpandableLayout to match. The header starts unselected and stays hidden until bindData
        // sees a positive balance.
        headerTitle.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected)
                loyaltyBurnView.findViewById<ExpandableLayout>(R.id.expandableLayout).expand()
            else
                loyaltyBurnView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse()
        }
        headerTitle.isSelected = false
        findViewById<InfoView>(R.id.ivLoyaltyHeader).gone()
    }

    fun bindData(
        loyaltyPointsString: String,
        callback: (String)-> Unit
    ) {
        // This local shadows the loyaltyPoints field and only decides whether the header is
        // visible. The subtitle shows the raw string, not the mapped number.
        val loyaltyPoints = mapLoyaltyPoints(loyaltyPointsString)
        val headerTitle = findViewById<InfoView>(R.id.ivLoyaltyHeader)
        if (loyaltyPoints > 0L)
            headerTitle.show()
        else
            headerTitle.gone()

        val myLoyaltyTitle = SpanWord(loyaltyPointsString)

        loyaltyBurnView.findViewById<InfoView>(R.id.ivLoyaltyHeader).setSubtitle(
            Formatter.buildMultipleSpannedString(
                context, resources.getString(R.string.loyalty_my_points), myLoyaltyTitle
            )
        )

        loyaltyBurnView.findViewById<TextView>(R.id.btnApplyLoyaltyPoints).setOnClickListener {
            // points entered for burning, not the available balance above
            callback(this@LoyaltyBurnView.loyaltyPoints.toString())
            DeviceUtils(context).hideKeyboard()
        }
    }

    fun bindData(loyaltyBurnRatio: Long, loyaltyEarnMax: Long, loyaltyCurrencyRedeemed: String = "0") {
        loyaltyBurnView.findViewById<TextInputEditText>(R.id.loyaltyBurnInputText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val input = s?.toString()
                    // Empty input counts as 0. For example, "5" with ratio 10 gives 50. Non-digit
                    // text or a value past Long range also counts as 0, and the
                    // product wraps on overflow.
                    loyaltyPoints = (input?.toLongOrNull() ?: 0L) * loyaltyBurnRatio
                    loyaltyBurnView.findViewById<TextView>(R.id.tvBurnPoints)
                        .text = String.format(resources.getString(R.string.loyalty_burn_points), loyaltyPoints.toString())
                    loyaltyBurnView.findViewById<TextInputLayout>(R.id.loyaltyBurnInputLayout).error = null
                }
            }
        )

        // setText runs after the watcher is attached, so the starting redeemed value is converted
        // and shown in tvBurnPoints at once. For example, the default "0" shows 0 points.
        loyaltyBurnView.findViewById<TextInputEditText>(R.id.loyaltyBurnInputText).setText(loyaltyCurrencyRedeemed)

        val title = SpanWord(loyaltyEarnMax.toString(), true)

        loyaltyBurnView.findViewById<TextView>(R.id.loyaltyEarnTitle).text = Formatter.buildMultipleSpannedString(
            context, resources.getString(R.string.loyalty_earn_points),title
        )
    }

    fun onError(errorMessage: String) {
        // Focus moves to the input so the user can correct the amount. The error stays until
        // afterTextChanged clears it on the next edit.
        loyaltyBurnView.findViewById<TextInputEditText>(R.id.loyaltyBurnInputText).requestFocus()
        loyaltyBurnView.findViewById<TextInputLayout>(R.id.loyaltyBurnInputLayout).error = errorMessage
    }
}
