/*
 * Reports which adapter positions of a scrolling list are more than 55% visible. Each scroll
 * pushes the layout manager's first and last visible positions into two state flows. While the
 * lifecycle owner is resumed, those flows are debounced, combined and copied into plain fields.
 * computeVisibleItems then checks every position in that range, calls onPositionVisible for each
 * newly visible one after a delay, and finally hands the batch to onPositionListAvailable on the
 * main thread. Set lifecycleOwner and call initLayoutManager with a LinearLayoutManager before
 * startEmitingVisbileItems.
 */
package com.ralvilix.core.presentation.home.components

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.utils.defaultCoroutineScope
import com.ralvilix.core.utils.defaultSuperVisorScope
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.core.utils.view.visibleHeightPercentage
import com.ralvilix.core.utils.view.visibleWidthPercentage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalCoroutinesApi::class)
abstract class BaseRecylerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * A value of -1 means the position is unknown. StateFlow drops values equal to the current
     * one, so scrolling within the same range triggers no new pass.
     */
    private val _firstVisibleItem = MutableStateFlow<Int>(-1)
    private val _lastVisibleItem = MutableStateFlow<Int>(-1)
    /**
     * Plain copies that computeVisibleItems reads; they are written by the collector or by
     * forceComputeVisibleItems.
     */
    private var firstVisibleItem = -1
    private var lastVisibleItem = -1

    /**
     * While this is null, no collection starts and computeVisibleItems launches nothing.
     */
    var lifecycleOwner: LifecycleOwner? = null

    private var scrollDebounceInMilliseconds: Long = 0
    private var emitDelayInMilliseconds: Long = 0
    private var shouldEmitPositionOnlyOnce = false
    /**
     * Read and written only when shouldEmitPositionOnlyOnce is true; an entry blocks its position
     * from ever being reported again until cleared.
     */
    private val mapItemPositionAlreadyEmitted = Collections.synchronizedMap(mutableMapOf<Int, Boolean>())
    /**
     * Positions already reported and still visible. A position is removed when it falls below the
     * threshold, so it can be reported again later.
     */
    private val positionSentOnViewVisibilityList: MutableList<Int> = Collections.synchronizedList(mutableListOf())
    /**
     * The check is strictly greater than, so an item exactly 55% visible is not reported.
     */
    private val visibilty_threshold_percentage = 55

    /**
     * Every later cast expects a LinearLayoutManager, so any other layout manager throws at the
     * first scroll or compute.
     */
    fun initLayoutManager(
        layoutManager: LayoutManager,
        scrollDebounceInMilliseconds: Long = 0,
        emitDelayInMilliseconds: Long = 200,
        shouldemitPoisitonOnlyOnce: Boolean = false
    ) {
        this.layoutManager = layoutManager
        this.scrollDebounceInMilliseconds = scrollDebounceInMilliseconds
        this.emitDelayInMilliseconds = emitDelayInMilliseconds
        this.shouldEmitPositionOnlyOnce = shouldemitPoisitonOnlyOnce
    }

    private fun collectCurrentVisiblePositions() {
        // repeatOnLifecycle cancels the collection when the owner leaves RESUMED and restarts it
        // on each resume.
        lifecycleOwner?.lifecycleScope?.launch(defaultSuperVisorScope) {

            lifecycleOwner?.lifecycle?.repeatOnLifecycle(Lifecycle.State.RESUMED) {


                // Emits whenever either debounced flow changes. The lambda only stores both
                // values, and each emission starts a compute pass.
                combine(
                    _firstVisibleItem.debounce(scrollDebounceInMilliseconds),
                    _lastVisibleItem.debounce(scrollDebounceInMilliseconds)
                ) { first, last ->
                    firstVisibleItem = first
                    lastVisibleItem = last
                }.collect {
                    computeVisibleItems()
                }

            }


        }
    }

    /**
     * Each call adds another scroll listener and another collector, so call it once per view.
     */
    open fun startEmitingVisbileItems() {

        collectCurrentVisiblePositions()

        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Runs on every scroll callback; unchanged positions are ignored by the state
                // flows.
                emitLastVisiblePosition()
                emitFirstVisiblePosition()
            }
        })

    }

    /**
     * Reads any unknown bounds straight from the layout manager and empties the sent list, so
     * items on screen are reported again. In once-only mode the map is emptied too.
     */
    fun forceComputeVisibleItems() {

        if (lastVisibleItem == -1) {
            lastVisibleItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        if (firstVisibleItem == -1) {
            firstVisibleItem = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }

        clearPositionsSentList()
        computeVisibleItems()
    }

    fun clearPositionsSentList() {

        try {
            positionSentOnViewVisibilityList.clear()
            if (shouldEmitPositionOnlyOnce) {
                mapItemPositionAlreadyEmitted.clear()
            }
        } catch (e: Exception) {

            FirebaseCrashlytics.getInstance().recordException(e)

        }
    }

    /**
     * Each call launches its own coroutine, so passes can overlap. They share the synchronized
     * list, which decides which pass claims a position.
     */
    private fun computeVisibleItems() {

        lifecycleOwner?.lifecycleScope?.launch(defaultCoroutineScope) {
            coroutineScope {

                Logger.d("viewed position FIRST = : " + firstVisibleItem + " ")
                Logger.d("viewed position LAST = : " + lastVisibleItem + " ")

                // findFirst/LastVisibleItemPosition return -1 when nothing is shown, which also
                // ends the pass here.
                if (firstVisibleItem < 0 || lastVisibleItem < 0) {
                    return@coroutineScope
                }

                val postionVisibleListPerScroll = mutableListOf<Int>()
                this@BaseRecylerView.getGlobalVisibleRect(Rect())


                // With first = 3 and last = 6, positions 3, 4, 5 and 6 are checked in order.
                for (position in firstVisibleItem..lastVisibleItem) {

                    if (shouldEmitPositionOnlyOnce && mapItemPositionAlreadyEmitted[position].safeGet()) {
                        continue
                    }

                    val view =
                        (layoutManager as LinearLayoutManager).findViewByPosition(position)

                    view?.let { listItem ->

                        if (visiblePercentage(listItem) > visibilty_threshold_percentage) {

                            // The check and the add run under one lock, so only one overlapping
                            // pass can claim a position. add returns true on success.
                            if (synchronized(positionSentOnViewVisibilityList) {
                                    !positionSentOnViewVisibilityList.contains(position) &&
                                        positionSentOnViewVisibilityList.add(position)
                                }) {

                                if ((layoutManager as LinearLayoutManager).orientation == HORIZONTAL) {
                                    // Delays add up within a pass: with three new positions and
                                    // 200 ms, the last report comes about 600 ms after the pass
                                    // starts.
                                    delay(emitDelayInMilliseconds)
                                    onPositionVisible(position)
                                    postionVisibleListPerScroll.add(position)
                                    Logger.d("viewed position SENT visible > 55  = : " + position)
                                }else{
                                    delay(emitDelayInMilliseconds)
                                    Logger.d("viewed position SENT visible more thn 55%  = : " + position)
                                    onPositionVisible(position)
                                    postionVisibleListPerScroll.add(position)
                                }

                            } else {
                                Logger.d("viewed position SENT already  = : " + position)
                            }


                        } else {

                            // Dropping below the threshold makes the position eligible to be
                            // reported again.
                            if (positionSentOnViewVisibilityList.contains(position)) {
                                positionSentOnViewVisibilityList.remove(position)
                            }
                            Logger.d("viewed position  NOT VISIBLE : " + position)

                            // A flow is reset to -1 only if it still holds the value this pass
                            // used. The next scroll value then differs and is emitted, which
                            // forces a fresh pass.
                            _firstVisibleItem.compareAndSet(firstVisibleItem, -1)
                            _lastVisibleItem.compareAndSet(lastVisibleItem, -1)


                        }

                    }
                }

                // The list may be empty when nothing new crossed the threshold.
                withContext(Dispatchers.Main) {

                    onPositionListAvailable(postionVisibleListPerScroll)

                }

            }
        }

    }

    /**
     * Width is used for horizontal lists and height for vertical ones.
     */
    private fun visiblePercentage(listItem: View) =
        if ((layoutManager as LinearLayoutManager).orientation == HORIZONTAL) listItem.visibleWidthPercentage else listItem.visibleHeightPercentage


    /**
     * Returns false only when the visible rectangle covers the full measured size. A 1080x500 view
     * showing 1080x250 counts as hidden.
     */
    protected open fun isCompletelyHidden(): Boolean {
        val rect = Rect()
        val globalVisibleRect = getGlobalVisibleRect(rect)
        if (globalVisibleRect && rect.width() >= measuredWidth && rect.height() >= measuredHeight) {
            return !globalVisibleRect
        }
        return true
    }


    private fun emitFirstVisiblePosition() {

        _firstVisibleItem.value = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

    }

    private fun emitLastVisiblePosition() {

        _lastVisibleItem.value = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

    }

    /**
     * Overrides should call super, or once-only mode stops recording reported positions.
     */
    open fun onPositionVisible(position: Int) {


        if (shouldEmitPositionOnlyOnce) {
            mapItemPositionAlreadyEmitted[position] = true
        }
    }

    /**
     * Empty by default; called on the main thread with the positions reported in one pass.
     */
    open fun onPositionListAvailable(positions: List<Int>) {

    }
}
