/*
 * Animates a container's height between nothing and its full measured height by scaling that
 * height with an expansion fraction. expand, collapse and toggle go through setExpanded.
 * setExpanded either jumps straight to 0 or 1, or runs a ValueAnimator that calls setExpansion on
 * every frame. setExpansion is the single writer of the fraction: it derives the state, switches
 * visibility, requests layout and notifies the listener, and onMeasure then applies the fraction.
 * Starting a new animation cancels the running one, and the cancelled run skips its final snap.
 */
package com.ralvilix.core.presentation.shop.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import kotlin.math.roundToInt

/**
 * A vertical container that shows its content fully (expanded), not at all (collapsed, GONE), or a
 * fraction of its height while animating between the two. Listeners get the fraction (0..1) and
 * the state on every change.
 */
class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    fun interface OnExpansionUpdateListener {
        fun onExpansionUpdate(expansionFraction: Float, state: ExpansionLayoutState)
    }

    /**
     * Read when an animation starts, so changing it does not affect one already running.
     */
    var duration: Long = DEFAULT_DURATION

    /**
     * 0 is collapsed, 1 expanded.
     */
    private var expansion: Float = 0f

    var state: ExpansionLayoutState = ExpansionLayoutState.COLLAPSED
        private set

    private val interpolator = AccelerateDecelerateInterpolator()
    private var animator: ValueAnimator? = null
    private var listener: OnExpansionUpdateListener? = null

    init {
        visibility = GONE
    }

    /**
     * Counts an expansion still in progress as expanded, so toggle during an expanding animation
     * collapses.
     */
    val isExpanded: Boolean
        get() = state == ExpansionLayoutState.EXPANDING || state == ExpansionLayoutState.EXPANDED

    fun toggle(animate: Boolean = true) {
        if (isExpanded) collapse(animate) else expand(animate)
    }

    fun expand(animate: Boolean = true) = setExpanded(true, animate)

    fun collapse(animate: Boolean = true) = setExpanded(false, animate)

    fun setExpanded(expanded: Boolean, animate: Boolean = true) {
        // Asking for the direction already in effect does nothing, even mid-animation, so a second
        // expand does not restart the animation.
        if (expanded == isExpanded) return
        val target = if (expanded) 1f else 0f
        if (animate) animateSize(target) else setExpansion(target)
    }

    fun setOnExpansionUpdateListener(listener: OnExpansionUpdateListener?) {
        this.listener = listener
    }

    private fun setExpansion(expansion: Float) {
        // Equal values return early, so the listener hears only real changes.
        if (this.expansion == expansion) return
        val delta = expansion - this.expansion
        // e.g. going from 0.4 to 0.3 gives delta -0.1 and COLLAPSING; reaching exactly 0 or 1
        // takes precedence over the direction.
        state = when {
            expansion == 0f -> ExpansionLayoutState.COLLAPSED
            expansion == 1f -> ExpansionLayoutState.EXPANDED
            delta < 0 -> ExpansionLayoutState.COLLAPSING
            else -> ExpansionLayoutState.EXPANDING
        }
        // Only a full collapse is GONE; any fraction above 0 stays visible, so the layout keeps
        // measuring it.
        visibility = if (state == ExpansionLayoutState.COLLAPSED) GONE else VISIBLE
        this.expansion = expansion
        requestLayout()
        listener?.onExpansionUpdate(expansion, state)
    }

    private fun animateSize(target: Float) {
        animator?.cancel()
        // Starts from the current fraction, so reversing mid-way continues from where the content
        // is, e.g. from 0.6 back down to 0.
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            interpolator = this@ExpandableLayout.interpolator
            duration = this@ExpandableLayout.duration
            addUpdateListener { setExpansion(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                private var canceled = false

                override fun onAnimationStart(animation: Animator) {
                    // Sets the state as soon as the animation starts; setExpansion recomputes it
                    // on the next frame.
                    state = if (target == 0f) ExpansionLayoutState.COLLAPSING else ExpansionLayoutState.EXPANDING
                }

                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    // After a normal end, snaps to the exact target in case the last frame fell
                    // short; a cancelled run leaves the fraction where it stopped.
                    if (!canceled) setExpansion(target)
                }
            })
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        // Children are measured at full size first; e.g. content 400 px tall at expansion 0.25
        // reports 100 px.
        setMeasuredDimension(measuredWidth, (height * expansion).roundToInt())
    }

    companion object {
        private const val DEFAULT_DURATION = 300L
    }
}
