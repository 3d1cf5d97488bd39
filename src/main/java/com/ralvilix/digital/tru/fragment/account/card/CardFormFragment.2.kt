package com.ralvilix.digital.tru.fragment.account.card

/**
 * Private to this file, so it cannot clash with a TAG declared in another file.
 */
private const val TAG = "CardFormFragment"
