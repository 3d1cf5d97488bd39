/*
 * Shows categories in a single-column vertical list through an ExpandableCategoryAdapter that Koin
 * injects, with the view passed as the injection parameter. Unlike the grid views, build only
 * stores the selection callback and runs the optional block, and it offers no layout choice.
 * onItemSelected forwards to that callback, so build must come first.
 */
package com.ralvilix.core.presentation.shop.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.presentation.shop.adapters.ExpandableCategoryAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class ExpandableCategoryView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), ItemClickListener<Category>, KoinComponent {

    // This is set only by build; if onItemSelected runs first, reading it throws
    // UninitializedPropertyAccessException.
    private lateinit var categoryCallback: ((Category) -> Unit)

    private val expCategoryAdapter: ExpandableCategoryAdapter by inject { parametersOf(this) }

    init { initViews() }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context)
        setHasFixedSize(true)
        expCategoryAdapter.stateRestorationPolicy = PREVENT_WHEN_EMPTY
        adapter = expCategoryAdapter
    }

    fun build(
        callback: (Category) -> Unit,
        block: (ExpandableCategoryView.() -> Unit)? = null
    ) {
        this.categoryCallback = callback
        block?.invoke(this)
    }

    fun submitList(categories: List<Category>) {
        // Each call copies the list into a new mutable list, so ListAdapter never receives the
        // caller's list instance itself and never skips it as an identical resubmission.
        expCategoryAdapter.submitList(categories.toMutableList())
    }

    override fun onItemSelected(item: Category) {
        categoryCallback.invoke(item)
    }
}
