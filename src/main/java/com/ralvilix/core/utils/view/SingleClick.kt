/*
 * Click listener base that passes a click to singleClick only when over 1000 ms of elapsedRealtime
 * have passed since the last accepted click; quicker clicks are dropped.
 */
package com.ralvilix.core.utils.view

import android.os.SystemClock
import android.view.View

private const val ONE_SECOND = 1000

abstract class SingleClick : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime > ONE_SECOND) {
            lastClickTime = SystemClock.elapsedRealtime()
            singleClick(v)
        }
    }

    abstract fun singleClick(v: View)
}
