/*
 * Vertical list of payment cards backed by an injected CheckoutCardsAdapter. The view passes
 * itself to the adapter as the click listener. A tapped card comes back through onItemSelected to
 * the callback given in build, and submitList and clearSelection go straight to the adapter. build
 * must run before any card is selected.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.presentation.order.adapters.CheckoutCardsAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class CheckoutCardsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Card> {

    private lateinit var cardCallback: (Card) -> Unit
    /**
     * The view itself is the injection parameter, so the adapter can report taps to
     * onItemSelected.
     */
    private val checkoutCardsAdapter: CheckoutCardsAdapter by inject {
        parametersOf(this)
    }

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setHasFixedSize(false)
        checkoutCardsAdapter.stateRestorationPolicy =
            Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter = checkoutCardsAdapter
    }

    fun build(
        callback: (Card) -> Unit,
        layout: Int = R.layout.list_item_card_cvv,
        enableSelection: Boolean = false,
        block: (CheckoutCardsView.() -> Unit)? = null,
    ) {
        // The adapter's item layout is replaced only when a non-default layout is asked for, so
        // the default case leaves the adapter's own setting untouched.
        if (layout != R.layout.list_item_card_cvv) checkoutCardsAdapter.itemLayout = layout
        // The block runs before the callback is stored.
        block?.invoke(this)
        cardCallback = callback
        checkoutCardsAdapter.enableSelection(enableSelection)
    }

    fun submitList(items: List<Card>) {
        checkoutCardsAdapter.submitList(items)
    }

    override fun onItemSelected(item: Card) {
        // cardCallback is lateinit, so a selection before build throws
        // UninitializedPropertyAccessException.
        cardCallback(item)
    }

    fun clearSelection() {
        checkoutCardsAdapter.clearSelection()
    }
}
