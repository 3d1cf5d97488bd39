package com.ralvilix.digital.tru.activity

/**
 * Tag used when logging from this file.
 */
private const val TAG = "RootActivity"
