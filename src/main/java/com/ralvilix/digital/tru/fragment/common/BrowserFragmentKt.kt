package com.ralvilix.digital.tru.fragment.common

/**
 * Log tag naming BrowserFragment.
 */
private const val TAG = "BrowserFragment"
