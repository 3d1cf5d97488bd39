/*
 * A base fragment that makes the layout's toolbarCommon the activity's support action bar and
 * manages that toolbar's title, back button and scroll behaviour. onViewCreated installs the
 * toolbar, shows the app name, hides the up indicator and applies enter-always scrolling;
 * subclasses call the public setters afterwards. The back arrow goes to the activity's back press
 * unless onNavigationClick(true) routes it to onNavClicked. The host must be a BaseActivity, and
 * the toolbar must sit in an AppBarLayout.
 */
package com.ralvilix.core.presentation.common.components

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.digital.core.R
import com.google.android.material.appbar.AppBarLayout

open class FragmentWithAppBar(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {

    /**
     * This flag is read at click time, so the most recent onNavigationClick call decides where
     * navigation goes.
     */
    private var shouldOverrideNavigation: Boolean = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            val activity = (it as BaseActivity)
            activity.setSupportActionBar(requireView().findViewById(R.id.toolbarCommon))
            activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        val appName = resources.getString(R.string.app_name)
        setAppBarTitle(appName)
        // This also installs the default navigation listener through onNavigationClick().
        enableBackButton(false)
        resetFlags()
    }

    // Flags are cleared first, then the new combination is applied
    private fun resetFlags() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarCommon)
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
    }

    /**
     * Same clearing sequence as resetFlags, but it ends with exit-until-collapsed instead of
     * enter-always.
     */
    fun updateFlag() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarCommon)
        val params = toolbar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        params.scrollFlags =
            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
    }

    fun setAppBarTitle(title: String) {
        // Returns silently while detached; a layout without tbTitle is also ignored, because the
        // lookup is nullable.
        if (activity == null) return
        val toolbarTitle = requireView().findViewById<TextView?>(R.id.tbTitle)
        toolbarTitle?.let {
            it.text = title
        }
    }

    fun setAppBarTitle(title: SpannableStringBuilder) {
        if (activity == null) return
        val toolbarTitle = requireView().findViewById<TextView?>(R.id.tbTitle)
        toolbarTitle?.let {
            it.text = title
        }
    }

    /**
     * Always resets navigation to the back press, so call onNavigationClick(true) after this to
     * keep an override.
     */
    fun enableBackButton(isEnabled: Boolean, resId: Int = R.drawable.ic_back) {
        activity?.let {
            val activity = (it as BaseActivity)
            activity.supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(requireContext(), resId))
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(isEnabled)
        }
        onNavigationClick()
    }

    fun onNavigationClick(shouldOverride: Boolean = false) {
        shouldOverrideNavigation = shouldOverride
        requireView().findViewById<Toolbar>(R.id.toolbarCommon).setNavigationOnClickListener {
            if (shouldOverrideNavigation) onNavClicked()
            else activity?.onBackPressed()
        }
    }

    /**
     * An empty hook, reached only while shouldOverrideNavigation is true.
     */
    open fun onNavClicked() {}
}
