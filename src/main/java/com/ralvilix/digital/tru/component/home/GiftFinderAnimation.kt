/*
 * Runs view animations for the gift finder. The first is a two-step swap, in which one view slides
 * down and its replacement then bounces up into place. The second is a burst that fans a
 * container's children outward while fading them, and the third is a bouncing fade-in. The swap
 * chains through AnimListener, which starts the second step only once the first has ended and
 * flips the two views' visibility in between. BurstListener shows each burst child when its fade
 * starts and hides it when the fade ends.
 */
package com.ralvilix.digital.tru.component.home

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import kotlin.math.cos
import kotlin.math.sin

class GiftFinderAnimation {

    fun switchObject(viewFrom: View, viewTo: View) {
        val slideDown = getAnim(false, viewFrom)
        slideDown.setAnimationListener(AnimListener(viewFrom, viewTo))
        val animationSet = AnimationSet(true)
        animationSet.repeatCount = 0
        animationSet.addAnimation(slideDown)
        viewFrom.startAnimation(animationSet)
    }

    /**
     * Travel is 80% of the view's measured height, so a view that has not been measured yet does
     * not move, and toShow picks the direction. For example, a height of 100 gives a slide from 80
     * to 0 when showing and from 0 to 80 when hiding.
     */
    private fun getAnim(toShow: Boolean, view: View): TranslateAnimation {
        val fromYDelta: Float
        val toYDelta: Float
        val travel = view.measuredHeight * 0.8f
        if (toShow) {
            fromYDelta = travel
            toYDelta = 0f
        } else {
            fromYDelta = 0f
            toYDelta = travel
        }
        val translateAnimation = TranslateAnimation(0f, 0f, fromYDelta, toYDelta)
        translateAnimation.duration = 500
        return translateAnimation
    }

    fun burstSmallStar(burstViews: FrameLayout) {
        val count = burstViews.childCount
        var i = 0
        // This runs i from 0 through count inclusive; getChildAt returns null for the last index,
        // and the null checks below skip that index.
        while (i >= 0) {
            val child = burstViews.getChildAt(i)
            // Children are spread evenly from 225 to 315 degrees; with 8 children, each step is
            // 90/7, about 12.9 degrees.
            val degree = 225.0 + i * (90.0 / (burstViews.childCount - 1))
            val animationSet = AnimationSet(true)
            animationSet.isFillEnabled = true
            // Indexes 0 to 7 each get their own distance; any later index keeps 1200.
            var distance = 1200
            when (i) {
                0 -> distance = 600
                1 -> distance = 1200
                2 -> distance = 750
                3 -> distance = 1050
                4 -> distance = 1200
                5 -> distance = 900
                6 -> distance = 1050
                7 -> distance = 600
            }


            val ang = degree * Math.PI / 180.0

            // Screen y grows downward, so angles from 225 to 315 have a negative sine and move
            // children upward; at i = 0, with distance 600, the offset is about (-424, -424).
            val translateX = (distance * cos(ang)).toFloat()
            val translateY = (distance * sin(ang)).toFloat()

            val translateAnimation = TranslateAnimation(0f, translateX, 0f, translateY)
            translateAnimation.duration = 1000
            animationSet.addAnimation(translateAnimation)

            val alphaAnimation = AlphaAnimation(1f, 0.1f)
            // The fade outlasts the 1000 ms move by 500 ms, and BurstListener hides the child at
            // the end of the fade.
            alphaAnimation.duration = 1500


            if (child != null)
                alphaAnimation.setAnimationListener(BurstListener(child))
            animationSet.addAnimation(alphaAnimation)

            if (child != null)
                child.startAnimation(animationSet)
            if (i == count) {
                break
            }
            i++
        }
    }

    fun fadeIn(view: View) {
        val alphaAnimation = AlphaAnimation(0.0f, 0.9f)
        alphaAnimation.duration = 800

        val alphaAnimationSet = AnimationSet(true)
        alphaAnimationSet.interpolator = BounceInterpolator()
        // With fill disabled, the 0.9 alpha is not held after the 800 ms run ends.
        alphaAnimationSet.isFillEnabled = false
        alphaAnimationSet.addAnimation(alphaAnimation)
        alphaAnimationSet.repeatCount = 0
        view.startAnimation(alphaAnimationSet)
    }

    private inner class AnimListener(private val viewFrom: View, private val viewTo: View) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            // The views swap at this point, so viewFrom disappears as soon as its slide-down ends,
            // and viewTo appears already shifted down by its travel before sliding back up.
            viewFrom.visibility = View.INVISIBLE
            viewTo.visibility = View.VISIBLE


            val animationSet = AnimationSet(true)
            animationSet.interpolator = BounceInterpolator()
            animationSet.isFillEnabled = true
            // getAnim reads viewTo's measured height at this moment, after the first slide has
            // finished, rather than when switchObject was called.
            animationSet.addAnimation(getAnim(true, viewTo))
            animationSet.repeatCount = 0
            viewTo.startAnimation(animationSet)
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    private inner class BurstListener(private val view: View) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation) {
            view.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {
            view.visibility = View.INVISIBLE
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }
}
