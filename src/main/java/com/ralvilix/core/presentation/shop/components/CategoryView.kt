/*
 * Shows categories in a two-column grid through a CategoryAdapter that Koin injects, with the view
 * passed as the injection parameter; the view also implements ItemClickListener<Category>. Call a
 * build overload before a category can be selected: it stores the callback that onItemSelected
 * forwards to, can swap the row layout, and can run extra setup on the view. The second overload
 * also passes the selected and normal styling lambdas to the adapter. submitList and
 * forceUpdateCategories act directly on the adapter.
 */
package com.ralvilix.core.presentation.shop.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.presentation.shop.adapters.CategoryAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class CategoryView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), KoinComponent,
    ItemClickListener<Category> {

    // This is set only by build; if onItemSelected runs before build, reading it throws
    // UninitializedPropertyAccessException.
    private lateinit var categoryCallback: ((Category) -> Unit)

    private val categoryAdapter: CategoryAdapter by inject { parametersOf(this) }

    init { initViews() }

    private fun initViews() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        setHasFixedSize(true)
        categoryAdapter.stateRestorationPolicy = PREVENT_WHEN_EMPTY
        adapter = categoryAdapter
    }

    fun build(
        callback: (Category) -> Unit,
        layout: Int = R.layout.list_item_category,
        block: (CategoryView.() -> Unit)? = null
    ) {

        // The row layout is changed only for a non-default value, which leaves the adapter's own
        // setting in place otherwise.
        if (layout != R.layout.list_item_category) {
            categoryAdapter.itemLayout = layout
        }

        this.categoryCallback = callback

        block?.invoke(this)
    }

    // A call such as build(callback) resolves to the first overload. This one is chosen only when
    // both styling lambdas are given, usually as named arguments, because they have no defaults.
    fun build(
        callback: (Category) -> Unit,
        layout: Int = R.layout.list_item_category,
        block: (CategoryView.() -> Unit)? = null,
        selectedCategory: View.() -> Unit,
        normalCategory: View.() -> Unit
    ) {
        build(callback, layout, block)
        categoryAdapter.enableSelection(selectedCategory, normalCategory)
    }

    fun submitList(categories: List<Category>) {
        categoryAdapter.submitList(categories)
    }

    // Rebinds every row without a new list. This is needed because ListAdapter ignores a
    // resubmission of the same list instance, so changes made outside submitList would not be
    // shown.
    fun forceUpdateCategories() {
        categoryAdapter.notifyDataSetChanged()
    }

    override fun onItemSelected(item: Category) {
        categoryCallback.invoke(item)
    }

    companion object {
        const val SPAN_COUNT: Int = 2
    }
}
