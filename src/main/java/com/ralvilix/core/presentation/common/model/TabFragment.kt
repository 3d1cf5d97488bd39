/*
 * Pairs a tab's title with the Fragment shown for that tab.
 */
package com.ralvilix.core.presentation.common.model

import androidx.fragment.app.Fragment

data class TabFragment(
    val title: String,
    val fragment: Fragment
)
