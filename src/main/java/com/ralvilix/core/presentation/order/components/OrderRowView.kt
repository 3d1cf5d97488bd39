/*
 * Renders a labelled row with a header, a value and an optional sub-header and sub-value, using a
 * layout chosen per instance. The constructor reads the header, sub-header and layout from XML
 * attributes when they are given, inflates that layout into the view, then binds the header and
 * sub-header. The setters later look up child text views by id in the inflated row: header and
 * value are expected in every chosen layout, while subHeader and subValue may be absent.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes

import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.R

class OrderRowView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
	@LayoutRes private var layoutId: Int = R.layout.view_order_row
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	private val rowView: View

	init {
		var header: String? = null
		var subHeader: String? = null
		attrs?.let {
			val attrArray = context.obtainStyledAttributes(it, R.styleable.OrderRowView)
			header = attrArray.getString(R.styleable.OrderRowView_android_text)
			subHeader = attrArray.getString(R.styleable.OrderRowView_subHeaderText)
			// When attrs is present, the layout attribute wins; if it is missing, the default row
			// layout is used rather than the constructor argument.
			layoutId = attrArray.getResourceId(R.styleable.OrderRowView_layout, R.layout.view_order_row)
			attrArray.recycle()
		}
		// Inflation has to come after the attributes are read so that the chosen layout id is the
		// one inflated.
		this.rowView = layoutInflater.inflate(layoutId, this)
		bindData(header,subHeader)
	}

	fun bindData(header: String?,subHeader : String?) {
		header?.let { setHeaderText(it) }
		// A null sub-header hides the sub-header view; layouts without a subHeader view skip this
		// step.
		rowView.findViewById<TextView?>(R.id.subHeader)?.let { subHeaderView ->
			subHeader?.let { subHeaderView.text = it }?:run {
				subHeaderView.gone()
			}
		}
	}

	fun setHeaderText(s: String) {
		rowView.findViewById<TextView>(R.id.header).text = s
	}

	fun setValue(s: String) {
		rowView.findViewById<TextView>(R.id.value).text = s
	}

	fun setSubValue(s: String) {
		rowView.findViewById<TextView>(R.id.subValue)?.let {
			it.text = s
		}
	}

	fun setSubHeaderText(s: String) {
		rowView.findViewById<TextView>(R.id.subHeader)?.let {
			it.text = s
		}
	}
}
