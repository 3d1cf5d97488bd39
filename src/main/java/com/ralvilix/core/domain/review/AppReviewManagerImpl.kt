/*
 * Wraps the Play in-app review API behind AppReviewManager, and every operation is gated by a flag
 * that starts false. Callers set the flag through isAppReviewAllowed and then call init. init
 * asynchronously requests a ReviewInfo and caches it. launchReviewFlow later shows the review
 * using that cached info. canLaunchReview is true only once the flag is set and the info has
 * arrived.
 */
package com.ralvilix.core.domain.review

import android.app.Activity
import android.content.Context

import com.ralvilix.core.utils.extension.TAG
import com.ralvilix.digital.core.util.review.AppReviewManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.orhanobut.logger.Logger

class AppReviewManagerImpl(private val context: Context) : AppReviewManager {
    private val reviewManager: ReviewManager
    private var reviewInfo: ReviewInfo? = null

    private var isAppReviwedAllowed = false

    init {
        reviewManager = ReviewManagerFactory.create(context)
    }

    override fun init() {
        if (!isAppReviwedAllowed)return
        val request = reviewManager.requestReviewFlow()
        Logger.d(TAG + " getting reviewInfow")
        request.addOnCompleteListener(object : OnCompleteListener<ReviewInfo> {
            override fun onComplete(task: Task<ReviewInfo>) {
                // A failed request overwrites any earlier info with null, so canLaunchReview
                // reports false afterwards.
                reviewInfo = if (task.isSuccessful) {
                    Logger.d(this@AppReviewManagerImpl.TAG + "  OrderReview reviewInfo received ")
                    task.result
                } else {
                    Logger.d(this@AppReviewManagerImpl.TAG + " OrderReview  reviewInfo ERROR ")
                    null
                }
            }
        })
    }

    override fun launchReviewFlow(activity: Activity, doWorkAfterReviewCallback: () -> Unit) {
        // When disallowed, this returns before doWorkAfterReviewCallback, so the callback does not
        // run on this path.
        if (!isAppReviwedAllowed)return
        Logger.d(TAG + " launching app review")
        reviewInfo?.let { reviewInfo ->
            val flow = reviewManager.launchReviewFlow(activity, reviewInfo)
            flow.addOnCompleteListener {
                // Whatever the outcome of the review flow, the app flow continues.
                doWorkAfterReviewCallback()
                Logger.d(TAG + " app review finished")
            }
        } ?: kotlin.run {
            doWorkAfterReviewCallback()
            Logger.d(TAG + " app review finished reviewInfo not available")
        }
    }

    override fun canLaunchReview(): Boolean {
        return isAppReviwedAllowed && reviewInfo != null
    }

    override fun isAppReviewAllowed(isAllowed: Boolean) {
        isAppReviwedAllowed = isAllowed
    }
}
