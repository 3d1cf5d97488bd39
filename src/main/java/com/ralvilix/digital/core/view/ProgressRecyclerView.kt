/*
 * A vertical RecyclerView whose adapter comes from Koin, created with this view as its parameter.
 * Callers pass rows through submitList, which forwards them to that adapter.
 */
package com.ralvilix.digital.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.core.adapters.ProgressListAdapter
import com.ralvilix.digital.core.model.ProgressListModel
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class ProgressRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs), KoinComponent {

    /**
     * The lazy inject resolves on first access, and initView makes that access during
     * construction.
     */
    private val listAdapter: ProgressListAdapter by inject { parametersOf(this) }

    init {
        initView()
    }

    fun initView() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Fixed size is off, so changes in content may resize the view.
        setHasFixedSize(false)
        adapter = listAdapter
    }

    fun submitList(list: List<ProgressListModel>) = listAdapter.submitList(list)

}
