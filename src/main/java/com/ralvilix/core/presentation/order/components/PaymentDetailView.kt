/*
 * Shows how an order is paid as a single InfoView row inside the paymentTypes container. bindData
 * clears the container and builds an Info with an icon, a name and a label from the payment type
 * and its details. It then adds a new InfoView for it. A type that matches none of the three
 * branches leaves the container empty.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.common.model.Info
import com.ralvilix.core.presentation.common.model.mapCardInfo
import com.ralvilix.digital.core.R

class PaymentDetailView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

	private val layoutInflater = LayoutInflater.from(context)
	private val paymentDetailView: View = layoutInflater.inflate(R.layout.view_payment_detail,this)

	fun bindData(payType: PaymentType) {
		// Clearing first lets bindData run repeatedly without stacking rows.
		paymentDetailView.findViewById<LinearLayout>(R.id.paymentTypes)?.let {it.removeAllViews()}
		var info : Info? = null

		if (payType == PaymentType.COD){
			// For cash on delivery the details are read as ContactDetails, and null details leave
			// the name null.
			info = Info(R.drawable.cod,(payType.details as ContactDetails?)?.fullName,resources.getString(R.string.payment_thru_cod))}
		else if (payType == PaymentType.CreditCard){
			val cardModel = payType.details as Card?
			 info = cardModel?.let { card ->
				mapCardInfo(context, card)
			}
			if (info == null) {
				info = Info(R.drawable.ic_card_pay,(payType.details as Card?)?.nameOnCard,resources.getString(R.string.payment_thru_card)) }
		}

		else if (payType == PaymentType.ApplePay) {
			info =
				Info(
					R.drawable.apple_pay,
					(payType.details as ContactDetails?)?.fullName,
					resources.getString(R.string.payment_thru_apple)
				)
		}
			// Info stays null only when no branch matched.
			if(info!= null) {
				InfoView(context).let {
					it.bindData(info)
					paymentDetailView.findViewById<LinearLayout>(R.id.paymentTypes)?.addView(it)
				}
			}
	}

}
