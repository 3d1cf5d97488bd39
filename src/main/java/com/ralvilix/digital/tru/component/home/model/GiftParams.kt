/*
 * Copies a GiftAge's title, subtitle and value once, at construction, into editable fields. The
 * companion holds a shared palette of five color resources.
 */
package com.ralvilix.digital.tru.component.home.model

import com.ralvilix.digital.core.util.GiftAge
import com.ralvilix.digital.tru.R

class GiftParams(
    giftAge: GiftAge
) {
    var title: String = giftAge.title
    var subtitle: String = giftAge.subtitle
    var value: String = giftAge.value

    companion object {
        var COLORS = intArrayOf(
            R.color.purple_dark,
            R.color.pink,
            R.color.teal,
            R.color.colorAccent,
            R.color.yellow
        )
    }
}
