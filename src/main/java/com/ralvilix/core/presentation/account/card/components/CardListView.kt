/*
 * Shows saved cards in a vertical list through an adapter from Koin, which gets this view as its
 * parameter and sends taps back to onItemSelected. Callers must call build before any item can be
 * tapped, because onItemSelected forwards to the callback that build stores. submitList passes new
 * data on to the adapter.
 */
package com.ralvilix.core.presentation.account.card.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.presentation.account.card.adapters.SavedCardsAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class CardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Card> {

    /**
     * Set only by build; if it is read before then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardCallback: (Card) -> Unit

    /**
     * Resolved lazily on first access in initViews, with this view passed as the adapter's
     * parameter.
     */
    private val listAdapter: SavedCardsAdapter by inject{parametersOf(this)}

    init {
        initViews()
    }

    private fun initViews() {
        val viewLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        layoutManager = viewLayoutManager
        setHasFixedSize(false)

        // Holds back restoring saved state, such as scroll position, until the adapter has items.
        listAdapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        adapter = listAdapter
    }

    fun build(
        callback: (Card) -> Unit,
        layout: Int = R.layout.list_item_card,
        block: (CardListView.() -> Unit)? = null
    ) {
        // Changes the adapter's item layout only when a different one is passed; otherwise the
        // adapter keeps its own value.
        if (layout != R.layout.list_item_card) listAdapter.itemLayout = layout
        this.cardCallback = callback
        // Runs with this view as receiver, after the callback is stored.
        block?.invoke(this)
    }

    fun submitList(list: List<Card>) {
        listAdapter.submitList(list)
    }

    override fun onItemSelected(item: Card) {
        cardCallback.invoke(item)
    }
}
