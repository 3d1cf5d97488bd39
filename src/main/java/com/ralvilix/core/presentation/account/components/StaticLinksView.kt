/*
 * Shows static links in a vertical RecyclerView whose adapter reports taps to this view, and this
 * view relays them to the callback set by build. Lists arrive through submitList, and taps made
 * before build are dropped.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.account.adapters.StaticLinkAdapter
import com.ralvilix.core.utils.view.ItemClickListener

/**
 * A vertical list of the configuration's static links (terms, privacy, help, ...); a tap reports
 * the link to the callback given to build.
 */
class StaticLinksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), ItemClickListener<StaticLink> {

    private val staticLinkAdapter = StaticLinkAdapter(this)
    private var linkCallback: ((StaticLink) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        // Turned off so the list scrolls with an enclosing scroll container instead of scrolling
        // on its own.
        isNestedScrollingEnabled = false
        adapter = staticLinkAdapter
    }

    fun build(callback: (StaticLink) -> Unit) {
        linkCallback = callback
    }

    fun submitList(links: List<StaticLink>) {
        staticLinkAdapter.submitList(links)
    }

    override fun onItemSelected(item: StaticLink) {
        linkCallback?.invoke(item)
    }
}
