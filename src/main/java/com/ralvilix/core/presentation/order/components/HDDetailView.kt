/*
 * Fills the home-delivery detail layout from an Address: contact name, mobile number, the two-line
 * address and an optional note. Each labelled value is built by
 * Formatter.buildMultipleSpannedString from a string resource and a SpanWord. The contact rows are
 * set only when contactDetails is non-null. Rows whose data is missing are hidden with gone().
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord

class HDDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val layoutInflater = LayoutInflater.from(context)
    private val hdDetailView =
        layoutInflater.inflate(R.layout.view_hd_detail, this)

    fun bindData(address: Address) {
        // With null contactDetails, the name and number views are left as the layout declares them
        // and are not hidden here.
        address.contactDetails?.let {
            val nametv = hdDetailView.findViewById<TextView>(R.id.tvContactName)
            val contactName = resources.getString(R.string.hd_name)
            nametv.text = Formatter.buildMultipleSpannedString(
                context, contactName, SpanWord(it.fullName)
            )

            val number = hdDetailView.findViewById<TextView>(R.id.tvContactNumber)
            it.mobileNumber?.let { mobileNumber ->
                val contactNumber = resources.getString(R.string.hd_mobile)
                number.text = Formatter.buildMultipleSpannedString(
                    context, contactNumber, SpanWord(mobileNumber)
                )
            } ?: run { number.gone() }
        }

        hdDetailView.findViewById<TextView>(R.id.hdAddress).text = address.twoLiner
        // A note made only of whitespace counts as absent. The note row is shown explicitly
        // because an earlier bind may have hidden it.
        if (address.note.isNotBlank()) {
            val note = address.note
            val noteTV = hdDetailView.findViewById<TextView>(R.id.hdNote)
            val hdNote = resources.getString(R.string.hd_note)
            noteTV.text = Formatter.buildMultipleSpannedString(
                context, hdNote, SpanWord(note)
            )
            noteTV.show()
        } else {
            hdDetailView.findViewById<TextView>(R.id.hdNote).gone()
        }
    }
}
