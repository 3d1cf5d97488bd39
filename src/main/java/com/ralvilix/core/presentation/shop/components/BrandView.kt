/*
 * Shows brands in a two-column grid through a BrandAdapter that Koin injects, with the view itself
 * passed as the injection parameter; the view also implements ItemClickListener<Brand>. Call build
 * before any brand can be selected: it stores the callback that onItemSelected forwards to, can
 * swap the row layout, and can run extra setup on the view. submitList passes the list straight to
 * the adapter.
 */
package com.ralvilix.core.presentation.shop.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
import com.ralvilix.core.domain.brand.model.Brand
import com.ralvilix.core.presentation.shop.adapters.BrandAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class BrandView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Brand> {

    // This is set only by build; if onItemSelected runs before build, reading it throws
    // UninitializedPropertyAccessException.
    private lateinit var brandCallback: ((Brand) -> Unit)

    // The inject delegate is lazy, so the adapter is first resolved when initViews reads it during
    // init.
    private val brandAdapter: BrandAdapter by inject { parametersOf(this) }

    init { initViews() }

    private fun initViews() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        setHasFixedSize(true)
        // Saved scroll state is held back until the adapter has items, so a list that arrives
        // later can still be restored.
        brandAdapter.stateRestorationPolicy = PREVENT_WHEN_EMPTY
        adapter = brandAdapter
    }

    fun build(
        callback: (Brand) -> Unit,
        layoutBrand: Int = R.layout.list_item_brand,
        block: (BrandView.() -> Unit)? = null
    ) {

        /* set brand row item layout */
        if (layoutBrand != R.layout.list_item_brand) {
            brandAdapter.itemLayout = layoutBrand
        }

        this.brandCallback = callback

        // The block runs last, after the callback is stored, so it can change anything build has
        // already set.
        block?.invoke(this)
    }

    fun submitList(list: List<Brand>) = brandAdapter.submitList(list)

    companion object {
        const val SPAN_COUNT: Int = 2
    }

    override fun onItemSelected(item: Brand) {
        brandCallback.invoke(item)
    }
}
