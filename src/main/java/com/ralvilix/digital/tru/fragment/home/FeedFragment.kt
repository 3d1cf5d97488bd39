/*
 * Sets up the home feed screen as three tabs (home, new toys, best offers) shown in a
 * TabbedFragmentView, and starts a category load through a view model shared with the host
 * activity. Show and hide progress calls are passed on to the tab fragments that implement
 * StatePresenter. The tab list is built lazily and indexed by the view's current position, so the
 * list order must match the tab order.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import android.view.View
import com.ralvilix.core.StatePresenter
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.presentation.common.components.TabbedFragmentView
import com.ralvilix.core.presentation.common.model.TabFragment
import com.ralvilix.core.presentation.shop.viewmodel.CategoryViewModel
import com.ralvilix.core.utils.extension.TAG
import com.ralvilix.digital.core.util.event.EventObserver
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FeedFragment : BaseFragment(R.layout.fragment_feed) {
    private val categoryViewModel: CategoryViewModel by sharedViewModel()

    /**
     * Lazy because getString needs an attached context, so the list is first built in
     * onViewCreated. The same fragment instances are reused, and a position of 1 maps to
     * NewToysFragment.
     */
    private val fragmentListValue: List<TabFragment> by lazy {
        listOf(
            TabFragment(getString(R.string.home), HomeFragment()),
            TabFragment(getString(R.string.new_toys), NewToysFragment()),
            TabFragment(getString(R.string.best_offers), BestOffersFragment())
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TabbedFragmentView>(R.id.tfvHomeTabs).build(this, fragmentListValue)
        (activity as? RootActivity)?.subscribeBnvMenuBadgeCount()

        loadCategories()
    }

    private fun loadCategories() {
        // The observer is tied to viewLifecycleOwner and only logs. It is registered before
        // getCategories is called so the result is not missed.
        categoryViewModel.loadCategories.observe(viewLifecycleOwner, EventObserver { Logger.d("categories loaded") })
        categoryViewModel.getCategories()
    }

    override val willHandleProgress = true

    override fun showProgress() {
        try {
            // Errors from requireView or an out-of-range position are caught here, logged and
            // recorded in Crashlytics rather than crashing.
            val fragment = fragmentListValue[requireView().findViewById<TabbedFragmentView>(R.id.tfvHomeTabs).getCurrentPos()].fragment
            (fragment as? StatePresenter)?.showProgress()
        } catch (e: Exception) {
            Logger.t(TAG).d("%s", e.localizedMessage)

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun hideProgress() {
        try {
            // Hides progress on every tab, not only the selected one, so no tab is left showing a
            // loader.
            fragmentListValue.forEach {
                (it.fragment as? StatePresenter)?.hideProgress()
            }

        } catch (e: Exception) {
            Logger.t(TAG).d("%s", e.localizedMessage)

            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun updateTab() {
        // There is no try block here, so requireView throws if this is called while the fragment
        // has no view. Progress on the current tab is hidden before selecting the first tab.
        val fragment = fragmentListValue[requireView().findViewById<TabbedFragmentView>(R.id.tfvHomeTabs).getCurrentPos()].fragment
        (fragment as? StatePresenter)?.hideProgress()

        requireView().findViewById<TabbedFragmentView>(R.id.tfvHomeTabs).selectTab(0)
    }
}
