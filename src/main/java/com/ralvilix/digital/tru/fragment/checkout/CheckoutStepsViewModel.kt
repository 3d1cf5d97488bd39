/*
 * Tracks which checkout step is shown as observable progress, and keeps a home delivery message
 * that callers can read or replace.
 */
package com.ralvilix.digital.tru.fragment.checkout

import androidx.lifecycle.ViewModel
import com.ralvilix.digital.tru.R
import kotlinx.coroutines.flow.MutableStateFlow

class CheckoutStepsViewModel: ViewModel() {
  val checkoutProgress = MutableStateFlow(getStepProgress(1))
  var homeDeliveryMessage: String? = "We'll notify you when your order is on its way"

  private fun getStepProgress(stepCount: Int) = CheckoutStepProgress(
    stepCount = stepCount,
    stepTitle = when(stepCount){
      1-> R.string.delivery_and_collect
      2-> R.string.contact_details
      else -> R.string.review_and_order
    }
  )

  fun updateCheckoutStep(stepCount: Int) {
    // Out-of-range values such as 0 or 4 are ignored, leaving progress unchanged.
    if (stepCount in 1..3)
      checkoutProgress.value = getStepProgress(stepCount)
  }

  fun updateHdMsg(message: String?){
    // Null leaves the previous message in place.
    message?.let {
      homeDeliveryMessage = it
    }
  }
}
