/*
 * A vertical RecyclerView that gets its TransactionListAdapter from Koin, passing itself as the
 * injection parameter, and sets up its layout manager, adapter and margin decoration at
 * construction. Callers then use build to change the item layout, run extra setup on the view and
 * turn selection on or off. submitList hands each new list of transactions to that same adapter.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.account.loyalty.model.Transactions
import com.ralvilix.core.presentation.account.adapters.TransactionListAdapter
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class TransactionListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent {

    /**
     * Koin's inject is lazy, so the adapter is first resolved when initViews reads it during
     * construction.
     */
    private val transactionListAdapter: TransactionListAdapter by inject { parametersOf(this) }

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setHasFixedSize(false)
        adapter = transactionListAdapter.apply {
            // Holds back scroll-position restoration until the adapter has items, so a saved
            // position is not lost against an empty list.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        addItemDecoration(MarginItemDecoration())
    }

    fun build(
            @LayoutRes orderItemLayout: Int = R.layout.list_item_transaction,
            enableSelection: Boolean = false,
            block: (TransactionListView.() -> Unit)? = null,
    ) {
        // The layout is only assigned when it differs from the default, so calling build with
        // defaults leaves the adapter's current itemLayout untouched.
        orderItemLayout
                .takeIf { it != R.layout.list_item_transaction }
                ?.run { transactionListAdapter.itemLayout = this }
        block?.invoke(this)
        // Selection is set after the block has run, so the enableSelection argument is the last
        // selection value set here.
        transactionListAdapter.enableSelection(enableSelection)
    }

    fun submitList(stores: List<Transactions>) {
        transactionListAdapter.submitList(stores)
    }
}
