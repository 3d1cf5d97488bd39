/*
 * The two actions a tap on a saved card can report.
 */
package com.ralvilix.core.domain.account.card.model

enum class CardClick {
    Select,
    Remove,
}
