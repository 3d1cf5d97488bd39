@file:JvmName("SignInFragmentKt")

package com.ralvilix.digital.tru.fragment.account.login

/**
 * File-private, so no code outside this file can read this tag.
 */
private const val TAG = "SignInFragment"
