/*
 * Serializable display data for a row with an icon, a title and a subtitle, plus helpers that
 * build one from a Card.
 */
package com.ralvilix.core.presentation.common.model

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardType
import com.ralvilix.digital.core.R
import java.io.Serializable

data class Info(
    @DrawableRes val drawableResId: Int,
    val title: String?,
    val subtitle: String? = null,
    val subtitleBuilder: SpannableStringBuilder? = null,
    @DrawableRes val subtitleIconId: Int? = null,
    @DrawableRes val endIconId: Int = -1
) : Serializable

/**
 * The card_subtitle string is formatted with cardEndsWith first and expiry second, and the icon is
 * chosen from the card type.
 */
fun mapCardInfo(context: Context, card: Card): Info = Info(
    title = card.nameOnCard,
    subtitle = context.resources.getString(R.string.card_subtitle)
        .format(card.cardEndsWith, card.expiry),
    drawableResId = getCardIconId(card.cardType),
)

/**
 * Only Amex and MasterCard get their own icons; every other CardType falls back to the visa
 * drawable.
 */
fun getCardIconId(cardType: CardType) = when(cardType){
    CardType.Amex -> R.drawable.amex
    CardType.MasterCard -> R.drawable.mastercard
    else -> R.drawable.visa
}
