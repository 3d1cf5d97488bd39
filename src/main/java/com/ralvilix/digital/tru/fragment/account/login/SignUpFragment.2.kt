package com.ralvilix.digital.tru.fragment.account.login

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "SignUpFragment"
