/*
 * Pairs a checkout step number with its title string resource.
 */
package com.ralvilix.digital.tru.fragment.checkout

import androidx.annotation.StringRes

data class CheckoutStepProgress(val stepCount: Int, @StringRes val stepTitle: Int)
