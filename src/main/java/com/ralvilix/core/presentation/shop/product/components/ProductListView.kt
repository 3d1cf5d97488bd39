/*
 * Shows a paged grid of products in a shimmer-veiled recycler, publishes the product currently
 * reported visible as a StateFlow, and forwards item clicks to a caller's callback. One of the
 * build overloads must run first: it configures the injected adapter and then initViews wires the
 * layout manager, decorations, visible-position emitter and load-state listener. submitList then
 * clears the emitter's sent positions, stores the query shown on the error layout and hands the
 * PagingData to the adapter. Adapter load states drive the progress bar and swap the list for the
 * no-matches layout when a refresh fails.
 */
package com.ralvilix.core.presentation.shop.product.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.shop.product.adapters.ProductListAdapter
import com.ralvilix.core.utils.shimmer.VeilRecyclerFrameView
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.core.R
import com.google.android.material.textview.MaterialTextView
import com.orhanobut.logger.Logger
import kotlin.properties.Delegates
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class ProductListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), KoinComponent, ItemClickListener<Product> {
    companion object {
        const val SPAN_COUNT = 2
    }

    /**
     * Wishlist actions that build passes on to the adapter as its actionListener.
     */
    interface Action {
        fun addToWishlist(product: Product)
        fun removeFromWishlist(product: Product)
    }

    /**
     * Set only by build, so an item click arriving before build throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var productCallback: (Product) -> Unit

    private val mainView: View = inflate(context, R.layout.view_product_list, this)

    /**
     * Resolved lazily with this view, an ItemClickListener<Product>, as the injection parameter.
     */
    internal val productAdapter: ProductListAdapter by inject {
        parametersOf(this)
    }

    /**
     * Initialised from whatever the adapter snapshot holds when the view is constructed;
     * afterwards only the visible-position callback updates it.
     */
    internal val _visibleItem = MutableStateFlow(productAdapter.snapshot().firstOrNull())
    val visibleProductItem: StateFlow<Product?>
        get() = _visibleItem

    private fun initViews(
        _layoutManager: RecyclerView.LayoutManager,
        hasFixedSize: Boolean,
        hasMarginItemDecoration: Boolean = false
    ) {
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll position until the adapter has
        // items, so a restore is not spent on an empty list before the first page arrives.
        productAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        val veilRecyclerView = mainView.findViewById<VeilRecyclerFrameView>(R.id.rvProductList)
        veilRecyclerView.run {
            this.setVeilLayout(R.layout.view_product_header)
            this.setAdapter(productAdapter)
            this.setLayoutManager(_layoutManager)

            if (hasMarginItemDecoration) {
                this.getRecyclerView().addItemDecoration(MarginItemDecoration())
                this.getVeiledRecyclerView().addItemDecoration(MarginItemDecoration())

            }
            // Four placeholder rows are shown while the list is veiled.
            this.addVeiledItems(4)
        }
        veilRecyclerView.getRecyclerView().run {
            initLayoutManager(
                layoutManager = _layoutManager,
                scrollDebounceInMilliseconds = 5L,
                emitDelayInMilliseconds = 200,
                shouldemitPoisitonOnlyOnce = true
            )
            veilRecyclerView
                .setOnViewVisbileCallback { position ->
                    Logger.d(
                        "viewed position RECEIVED $position for product id :  ${
                            productAdapter.peek(
                                position
                            )
                        }"
                    )
                    // peek reads the item at that position without triggering a page load, so
                    // reporting visibility never fetches more data.
                    _visibleItem.value = productAdapter.peek(position)
                }
            this.startEmitingVisbileItems()
        }
        // The list starts veiled; it stays that way until stopLoading calls unVeil.
        mainView.findViewById<VeilRecyclerFrameView>(R.id.rvProductList).veil()
        mainView.findViewById<VeilRecyclerFrameView>(R.id.rvProductList).getRecyclerView()
            .setHasFixedSize(hasFixedSize)



        // Example: append Loading shows the progress bar; refresh Error hides the list and shows
        // noMatchesLayout with the last query; refresh Loading or NotLoading keeps the list
        // visible.
        productAdapter.addLoadStateListener { state ->
            findViewById<ProgressBar>(R.id.progressBar)?.isVisible =
                state.source.append is LoadState.Loading

            this.mainView.findViewById<VeilRecyclerFrameView>(R.id.rvProductList).isVisible =
                state.source.refresh !is LoadState.Error
            this.mainView.findViewById<ConstraintLayout>(R.id.noMatchesLayout).isVisible =
                state.source.refresh is LoadState.Error

            if (this.findViewById<ConstraintLayout>(R.id.noMatchesLayout).isVisible) {
                // _currentQuery is a notNull delegate, so reading it before submitList has set it
                // throws IllegalStateException.
                mainView.findViewById<MaterialTextView>(R.id.tvQuery).text = _currentQuery
            }


        }
    }

    fun build(
        actionListener: ProductListView.Action,
        callback: (Product) -> Unit,
        @LayoutRes itemLayout: Int = R.layout.list_item_product,
        optionalBuilder: ((ProductListView) -> Unit)? = null,
        _layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, SPAN_COUNT),
        hasFixedSize: Boolean = true,
        hasMarginItemDecoration: Boolean = false
    ) {
        // The adapter's layout is overridden only when a non-default layout is given.
        if (itemLayout != R.layout.list_item_product) productAdapter.itemLayout = itemLayout
        this.productCallback = callback
        // Runs before the listener is attached and initViews runs, so it can change the view
        // before it is wired.
        optionalBuilder?.invoke(this)
        productAdapter.actionListener = actionListener
        initViews(_layoutManager, hasFixedSize, hasMarginItemDecoration)
    }

    fun build(
        actionListener: ProductListView.Action,
        bagListener: ProductAddButton.Action,
        callback: (Product) -> Unit,
        @LayoutRes itemLayout: Int = R.layout.list_item_product,
        _layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, SPAN_COUNT),
        hasFixedSize: Boolean = true,
        hasMarginItemDecoration: Boolean = false,
        optionalBuilder: ((ProductListView) -> Unit)? = null
    ) {
        // The bag listener is set before delegating, so it is already in place when initViews
        // attaches the adapter.
        productAdapter.bagListener = bagListener
        build(
            actionListener,
            callback,
            itemLayout,
            optionalBuilder,
            _layoutManager,
            hasFixedSize,
            hasMarginItemDecoration
        )
    }

    private var _currentQuery: String by Delegates.notNull()

    /**
     * submitData suspends while the adapter collects this PagingData, so the call lasts until
     * newer data replaces it or the calling coroutine is cancelled.
     */
    suspend fun submitList(products: PagingData<Product>, currentQuery: String) = run {
        this.mainView.findViewById<VeilRecyclerFrameView>(R.id.rvProductList)
            .getRecyclerView().clearPositionsSentList()
        // Stored before submitData so the error layout can show the query if this refresh fails.
        _currentQuery = currentQuery
        productAdapter.submitData(products)
    }


    fun startLoading() {
        findViewById<VeilRecyclerFrameView>(R.id.rvProductList).veil()
    }

    fun stopLoading() {
        findViewById<VeilRecyclerFrameView>(R.id.rvProductList).unVeil()

    }

    /**
     * Forwards the clicked product to the callback given to build.
     */
    override fun onItemSelected(item: Product) {
        productCallback.invoke(item)
    }

}
