/*
 * Shows a fulfillment heading plus one detail child chosen by the fulfillment type: a
 * CNCDetailView built from a Store, or an HDDetailView built from an Address. bindData empties the
 * detailLayout container, picks the child and the heading string from the type, and passes the
 * Store callback on to the CNC child. The HD branch takes no callback. Each call replaces the
 * previous child, so bindData can run again on the same view.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.digital.core.R

/*
    reusable view for CNC and HD
*/

class FulfillmentDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Passing this as root attaches the inflated layout to this view, so the findViewById lookups
     * below search this view's own children.
     */
    private val fulfillmentDetailView =
        layoutInflater.inflate(R.layout.view_fulfillment_detail, this)

    fun bindData(
        fulfillmentType: FulfillmentType,
        callback: (Store) -> Unit
    ) {
        var topHeaderTitle: String = ""
        val topHeaderTV: TextView = fulfillmentDetailView.findViewById(R.id.heading)
        // The container is emptied first so a rebind never stacks a second child. When details is
        // null no child is added, but the heading is still set.
        fulfillmentDetailView.findViewById<FrameLayout>(R.id.detailLayout).removeAllViews()
        when (fulfillmentType) {
            FulfillmentType.CNC -> {
                (fulfillmentType.details as Store?)?.let {
                    val linearLayout = fulfillmentDetailView.findViewById<FrameLayout>(R.id.detailLayout)
                    val cncView = CNCDetailView(context)
                    cncView.bindData(it, callback)
                    linearLayout.addView(cncView)
                }
                topHeaderTitle = resources.getString(R.string.cnc_detail_title)
            }
            FulfillmentType.HD -> {
                (fulfillmentType.details as Address?)?.let {
                    val linearLayout = fulfillmentDetailView.findViewById<FrameLayout>(R.id.detailLayout)
                    val hdView = HDDetailView(context)
                    hdView.bindData(it)
                    linearLayout.addView(hdView)
                }
                topHeaderTitle = resources.getString(R.string.hd_detail_title)
            }
            else -> topHeaderTitle = ""
        }
        topHeaderTV.text = topHeaderTitle
    }
}
