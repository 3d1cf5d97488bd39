/*
 * Declares an in-app review contract: setup, an allow flag, a launch check, and a launch with a
 * completion callback.
 */
package com.ralvilix.digital.core.util.review

import android.app.Activity

interface AppReviewManager {

    fun init()

    fun launchReviewFlow(
        activity: Activity,
        launchDoneCallback: () -> Unit
    )

    fun isAppReviewAllowed(isAllowed: Boolean)

    fun canLaunchReview(): Boolean

}
