/*
 * Shows and hides a loading overlay for an activity and animates a star on it while the overlay is
 * visible. Calling onLoading(true) hides the keyboard, blocks touches on the whole window and
 * starts the big-star loop on the UI thread. Calling onLoading(false) lifts the touch block and
 * hides the overlay. StarListener chains the loop's three stages, and at the start of each turn
 * stage it sends five small stars outward. The overlay is the view passed in or, if none, the
 * activity's progressLayout, found on first use.
 */
package com.ralvilix.digital.tru.component

import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatImageView
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import kotlin.math.cos
import kotlin.math.sin

class CommonView(private val baseActivity: BaseActivity, val progress: View? = null) {

  companion object {
    private const val PULL_BIG_STAR = 1
    private const val TURN_BIG_STAR = 2
    private const val RESET_BIG_STAR = 3
  }

  /**
   * This is resolved on first access. If no view was passed, the activity's layout must already
   * contain progressLayout by then, because findViewById returns null for a missing id and the
   * non-null View type would then throw.
   */
  private val progressLayout: View by lazy {
    progress ?: baseActivity.findViewById<View>(com.ralvilix.digital.core.R.id.progressLayout)
  }

  fun onLoading(isLoading: Boolean) {
    if (isLoading) {
      DeviceUtils(baseActivity).hideKeyboard()

      baseActivity.runOnUiThread {
        // FLAG_NOT_TOUCHABLE makes the window ignore every touch, so nothing under the overlay can
        // be tapped while loading.
        baseActivity.window.setFlags(
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        progressLayout.visibility = View.VISIBLE
        pullBigStar()
      }
    } else {
      // Hiding runs on the calling thread, not through runOnUiThread, so onLoading(false) is
      // expected on the main thread.
      baseActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

      progressLayout.visibility = View.GONE
    }
  }

  /**
   * First stage of a loop that runs while loading shows: pull, turn, reset, then pull again, each
   * started by the previous stage's end listener. Start values match the prior end values (-20°, 0.7, 1.47) so
   * the stages join up.
   */
  private fun pullBigStar() {
    // AnimationSet(true) makes the child animations use the set's interpolator.
    val animationSet = AnimationSet(true)
    animationSet.isFillEnabled = true
    var animation: Animation =
      RotateAnimation(
        0F,
        -20F,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
    animation.duration = 500L
    // Only the rotate child carries the listener. Both children last 500 ms, so its end also marks
    // the end of the stage.
    animation.setAnimationListener(StarListener(PULL_BIG_STAR))
    animationSet.addAnimation(animation)
    animation =
      ScaleAnimation(
        1f,
        0.7f,
        1f,
        0.7f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
    animation.duration = 500L
    animationSet.addAnimation(animation)

    progressLayout.findViewById<AppCompatImageView>(R.id.loadingStar).startAnimation(
      animationSet
    )
  }

  private fun turnBigStar() {
    val animationSet = AnimationSet(true)
    animationSet.isFillEnabled = true
    var animation: Animation =
      RotateAnimation(
        -20F,
        360F,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
    animation.duration = 900L
    animation.interpolator = LinearInterpolator()
    // Both children wait 100 ms, which gives a short pause between stages. The turn covers 380
    // degrees, from -20 to 360.
    animation.startOffset = 100L
    // This stage's listener moves the loop on to the reset and, when the stage starts, launches
    // the five small-star bursts.
    animation.setAnimationListener(StarListener(TURN_BIG_STAR))
    animationSet.addAnimation(animation)
    animation =
      ScaleAnimation(
        0.7f,
        1.47f,
        0.7f,
        1.47f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
    animation.duration = 900L
    animation.startOffset = 100L
    animationSet.addAnimation(animation)

    progressLayout.findViewById<AppCompatImageView>(R.id.loadingStar).startAnimation(
      animationSet
    )
  }

  private fun resetBigStar() {
    val animationSet = AnimationSet(true)
    animationSet.isFillEnabled = true
    // Because the set shares its interpolator, the bounce applies to the scale child, so the
    // shrink from 1.47 back to 1 bounces.
    animationSet.interpolator = BounceInterpolator()

    val animation: Animation =
      ScaleAnimation(
        1.47f,
        1f,
        1.47f,
        1f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
      )
    // The stage runs 500 ms in total, counting the 100 ms offset.
    animation.duration = 400L
    animation.startOffset = 100L
    animation.setAnimationListener(StarListener(RESET_BIG_STAR))
    animationSet.addAnimation(animation)

    progressLayout.findViewById<AppCompatImageView>(R.id.loadingStar).startAnimation(
      animationSet
    )
  }

  /**
   * Ids 1 to 4 pick their own flyingStar view, and any other id falls through to flyingStar5.
   */
  private fun burstSmallStar(id: Int) {
    val starImage: AppCompatImageView = when (id) {
      1 -> progressLayout.findViewById(R.id.flyingStar1)
      2 -> progressLayout.findViewById(R.id.flyingStar2)
      3 -> progressLayout.findViewById(R.id.flyingStar3)
      4 -> progressLayout.findViewById(R.id.flyingStar4)
      else -> progressLayout.findViewById(R.id.flyingStar5)
    }

    // Five stars spread evenly, 72 degrees apart
    val angle = id * 72.0 * Math.PI / 180
    // For id 1 the angle is 72°, so the star moves about 185px right and 571px down, since screen
    // y grows downward. For id 5 the angle is 360°, so it moves 600px straight right.
    val toXDelta = cos(angle) * 600.0
    val toYDelta = sin(angle) * 600.0

    val animationSet = AnimationSet(true)
    animationSet.isFillEnabled = true
    var animation: Animation =
      TranslateAnimation(
        0F,
        toXDelta.toFloat(),
        0F,
        toYDelta.toFloat()
      )
    animation.duration = 1000L
    animationSet.addAnimation(animation)
    // The star fades to 0.1 alpha over the same 1000 ms as the move, so it dims while it flies
    // out.
    animation = AlphaAnimation(1F, 0.1F)
    animation.duration = 1000L
    animationSet.addAnimation(animation)

    starImage.startAnimation(animationSet)
  }

  /**
   * turn records which stage this listener belongs to. It picks the next stage when this one ends
   * and triggers the bursts at the start of the turn stage.
   */
  private inner class StarListener(val turn: Int) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
      // The loop ends once loading is hidden, instead of animating the hidden star for ever.
      if (progressLayout.visibility != View.VISIBLE) return
      when (turn) {
        PULL_BIG_STAR -> turnBigStar()
        TURN_BIG_STAR -> resetBigStar()
        RESET_BIG_STAR -> pullBigStar()
      }
    }

    override fun onAnimationStart(animation: Animation?) {
      if (turn == TURN_BIG_STAR) {
        // Five bursts run per turn stage, one for each flyingStar view, and ids 1 to 5 match the
        // when branches in burstSmallStar.
        for (i in 1..5) {
          burstSmallStar(i)
        }
      }
    }

  }

}
