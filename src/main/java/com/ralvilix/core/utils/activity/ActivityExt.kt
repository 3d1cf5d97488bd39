package com.ralvilix.core.utils.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

fun AppCompatActivity.getNavHostChildFragment(): Fragment? =
    getFirstFragmentInPrimaryNavigation(supportFragmentManager)
val AppCompatActivity.navHostChildFragment: Fragment? get() = getNavHostChildFragment()

fun Fragment.getChildFragment(): Fragment? = getFirstFragmentInPrimaryNavigation(childFragmentManager)
val Fragment.childFragment: Fragment? get() = getChildFragment()


/**
 * Returns null when there is no primary navigation fragment or it has no child fragments.
 */
private fun getFirstFragmentInPrimaryNavigation(manager: FragmentManager): Fragment? =
    manager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
