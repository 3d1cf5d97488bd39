/*
 * Finds the card configuration that has a prefix range containing a given number, loading the card
 * map from ConfigFile whenever the cached map is still null.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import com.ralvilix.digital.core.model.user.CardConfig
import com.ralvilix.digital.core.model.user.PrefixRange

class CreditCardValidator(private val context: Context) {
    private var cardList: HashMap<String, CardConfig>? = null

    fun getValidCard(prefix: Long):CardConfig? {
        if (cardList == null) {
            fetchCardDetails()
        }

        return cardList?.let {
            for (card in it.values) {
                for (prefixRange in card.prefixRange) {
                    // Both bounds are inclusive, and the first match in the HashMap's iteration
                    // order wins; no match gives null.
                    if (prefixRange.start <= prefix && prefixRange.end >= prefix) {
                        return card
                    }
                }
            }
            null
        }
    }

    private fun fetchCardDetails() {
        cardList = ConfigFile(context).getCards()
    }
}
