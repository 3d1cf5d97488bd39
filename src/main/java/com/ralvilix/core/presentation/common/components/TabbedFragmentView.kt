package com.ralvilix.core.presentation.common.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.ralvilix.digital.core.R
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralvilix.core.presentation.common.model.TabFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A tab row over a swipeable pager; each tab shows one fragment, hosted in the host fragment's
 * child fragment manager and tied to its view's lifecycle.
 */
class TabbedFragmentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val tabLayout = TabLayout(context)
    // A fixed id lets the pager save and restore its adapter's fragments with the host's view, so a
    // recreated view takes back the tab fragments already added instead of adding them again
    private val viewPager = ViewPager2(context).apply { id = R.id.tabbedFragmentPager }
    private var mediator: TabLayoutMediator? = null

    init {
        orientation = VERTICAL
        addView(tabLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /**
     * Tab order follows the list order; the fragments in the list are the ones shown.
     */
    fun build(host: Fragment, tabs: List<TabFragment>) {
        mediator?.detach()
        viewPager.adapter = object : FragmentStateAdapter(
            host.childFragmentManager,
            host.viewLifecycleOwner.lifecycle
        ) {
            override fun getItemCount(): Int = tabs.size

            override fun createFragment(position: Int): Fragment = tabs[position].fragment
        }
        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabs[position].title
        }.also { it.attach() }
    }

    fun getCurrentPos(): Int = viewPager.currentItem

    fun selectTab(position: Int) {
        viewPager.currentItem = position
    }
}
