/*
 * Shows a collapsible promo code panel whose header toggles it open and shut. Users submit or
 * remove a code through a Callback. The panel then redraws from the applied coupon list passed to
 * setCoupon. Submitting only records the code and calls Callback.apply, and the view changes only
 * when the caller passes back the resulting list. The private flags link those two steps, so a
 * failed code can be named in the helper text. The submit and remove buttons respond only after
 * enableCouponCallback has been called.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvilix.core.domain.order.model.AppliedCoupon
import com.ralvilix.core.domain.order.model.Coupon
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class CouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Code of the coupon now applied, or null when none is, and the remove button relies on it.
     */
    private var currentCouponCode: String? = null
    private var typedCouponCode: String? = null
    private var isCouponApplied: Boolean = false
    /**
     * True between a submit and the next removal, so the failure message appears only after a real
     * attempt.
     */
    private var isCouponViewInitialized: Boolean = false

    init {
        inflate(context, R.layout.layout_coupon_view, this)
        findViewById<TextView>(R.id.tvPromoHeader).setOnClickListener {
            // State is read before toggle, so a collapsed panel marks the header selected as it
            // expands.
            findViewById<TextView>(R.id.tvPromoHeader).isSelected =
                findViewById<ExpandableLayout>(R.id.expandableLayout).state == ExpansionLayoutState.COLLAPSED
            findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
        }
    }

    fun enableCouponCallback(callback: Callback) {
        findViewById<TextView>(R.id.submitDiscountCode).setOnClickListener {
            val code = findViewById<TextInputEditText>(R.id.discountCodeInput).text.toString()
            // Blank input is ignored, and no flag changes.
            if (code.isNotEmpty()) {
                isCouponViewInitialized = true
                typedCouponCode = code
                callback.apply(code)
            }
        }
        findViewById<TextView>(R.id.tvCouponRemoveBtn).setOnClickListener {
            // Does nothing while no coupon is applied.
            currentCouponCode?.let {
                findViewById<TextInputEditText>(R.id.discountCodeInput).setText("")
                typedCouponCode = ""
                isCouponViewInitialized = false
                callback.remove(it)
            }
        }
    }

    fun setCoupon(coupon: List<AppliedCoupon>, couponCode: Coupon? = null) {
        // Only the first applied coupon is shown.
        isCouponApplied = coupon.isNotEmpty()
        when {
            isCouponApplied -> {
                val coupon = coupon[0]
                currentCouponCode = coupon.couponCode
                findViewById<ExpandableLayout>(R.id.expandableLayout).expand()
                findViewById<TextView>(R.id.tvCouponRemoveBtn).show()
                findViewById<TextInputLayout>(R.id.discountCodeLayout).run {
                    isHelperTextEnabled = false
                }
                findViewById<TextView>(R.id.tvCouponRemoveBtn).text = String.format(
                    resources.getString(R.string.coupon_code_applied),
                    coupon.couponCode
                )
                findViewById<TextInputLayout>(R.id.discountCodeLayout).gone()
            }
            !isCouponApplied -> {
                findViewById<TextView>(R.id.tvCouponRemoveBtn).gone()
                currentCouponCode = null
                // If "SAVE" was submitted and the list comes back empty, the helper reads "Code
                // SAVE didn't work. Do you have another code?".
                if (isCouponViewInitialized) findViewById<TextInputLayout>(R.id.discountCodeLayout).run {
                    isHelperTextEnabled = true
                    helperText = "Code $typedCouponCode didn't work. Do you have another code?"
                }
                findViewById<TextInputLayout>(R.id.discountCodeLayout).show()
            }
        }
    }

    interface Callback {
        fun apply(couponCode: String)
        fun remove(couponCode: String)
    }
}
