/*
 * Wraps AddressListAdapter in a vertical RecyclerView and sends its row taps to a lambda given by
 * the caller. The adapter is injected with this view as its listener. build must run before any
 * row is tapped. When a custom layout is passed, build must also run before any rows are inflated.
 */
package com.ralvilix.core.presentation.account.address.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.presentation.account.address.adapters.AddressListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class AddressListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Address> {


    /**
     * Set only by build. A tap before then throws, because the property is still uninitialized.
     */
    private lateinit var brandCallback: (Address) -> Unit

    private val listAdapter: AddressListAdapter by inject { parametersOf(this) }

    init {
        initViews()
    }


    private fun initViews() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setHasFixedSize(false)
        // Saved scroll state is not restored until the adapter has items.
        listAdapter.stateRestorationPolicy =
            Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter = listAdapter
    }

    fun build(
        callback: (Address) -> Unit,
        layoutRes: Int = R.layout.list_item_address,
        block: (AddressListView.() -> Unit)? = null,
    ) {
        // Setup the custom view data
        if (layoutRes != R.layout.list_item_address)
            listAdapter.itemLayout = layoutRes

        brandCallback = callback

        // Apply custom lambda
        block?.invoke(this)
    }

    fun submitList(list: List<Address>) {
        listAdapter.submitList(list)
    }

    override fun onItemSelected(item: Address) {
        brandCallback(item)
    }

}
