package com.ralvilix.digital.tru.component.shop

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.digital.tru.R

/**
 * The Shop tab's search bar (layout view_search_bar): the search field `searchText` and the
 * `bBarcodeSearch` and `bVoiceSearch` buttons, all inside [searchBar]. The host wires their
 * listeners; this view only holds them and clears the typed term.
 */
class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val searchBar: View =
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, false).also { addView(it) }

    /**
     * Empties the search field and takes the focus from it.
     */
    fun clear() {
        searchBar.findViewById<TextInputEditText>(R.id.searchText).apply {
            text?.clear()
            clearFocus()
        }
    }
}
