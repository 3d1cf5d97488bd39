/*
 * Inflates the click-and-collect store layout into this LinearLayout and fills it from a Store.
 * bindData writes the contact name, store name and two-line address into their text views. It also
 * wires the map button to hand the same Store back to the caller.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.google.android.material.button.MaterialButton

class CNCDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Inflating with this as root attaches the layout to this view, so the returned view is this
     * container.
     */
    private val cncDetailView = layoutInflater.inflate(R.layout.view_cnc_detail, this)

    fun bindData(store: Store, callback: ((Store) -> Unit)) {
        // Without contact details the contact name view is not written, so it keeps whatever text
        // it last had.
        store.address.contactDetails?.let { contactDetails ->
            cncDetailView.findViewById<TextView>(R.id.tvContactName).text =
                Formatter.buildMultipleSpannedString(
                    context,
                    resources.getString(R.string.hd_name), SpanWord(contactDetails.fullName)
                )
        }
        cncDetailView.findViewById<TextView>(R.id.tvStoreName).text = store.name
        cncDetailView.findViewById<TextView>(R.id.tvStoreAddress).text = store.address.twoLiner
        // Each bindData call replaces the listener, so only the latest store and callback are
        // used.
        cncDetailView.findViewById<MaterialButton>(R.id.openMap).setOnClickListener {
            callback.invoke(store)
        }
    }
}
