/*
 * Runs a two-step gift search screen: first an age is picked from a horizontal list that snaps to
 * one item, then a budget is set on a seek bar, and both are passed on to the product results
 * screen. The age options and the chosen position live in static fields on GiftAgeAdapter, which
 * this fragment fills in and updates. No field records the current step; the next button works it
 * out from whether the age list is visible. initAgeList must run before anything scrolls the list,
 * because it sets the layout manager and the snap helper.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.digital.core.util.ConfigFile
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonSecondaryAction
import com.ralvilix.digital.tru.component.home.GiftAgeAdapter
import com.ralvilix.digital.tru.component.home.GiftFinderAnimation
import com.ralvilix.digital.tru.component.home.model.GiftParams

import kotlin.math.abs

class GiftFinderFragment : BaseFragment(R.layout.fragment_gift_finder), GiftAgeAdapter.OnGiftAgeListener {
    /**
     * Set in initAgeList and used again when a scroll stops, to find the centred item; reading it
     * before initAgeList throws because it is lateinit.
     */
    private lateinit var snapHelper: SnapHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rebuilds the adapter's shared option list from the config on every creation, before the
        // view or the adapter exists.
        GiftAgeAdapter.mValues = mutableListOf<GiftParams>().apply {
            addAll(ConfigFile(requireContext()).secondaryConfig.map { GiftParams(it) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAgeList()
        initBudget()

        val title = view.findViewById<TextView>(R.id.childFragmentTitle)
        title.text = resources.getString(R.string.find_gift)

        view.findViewById<ButtonSecondaryAction>(R.id.nextAction).setOnClickListener(nextActionListener)
        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener(object : SingleClick() {
            override fun singleClick(view: View) {
                findNavController().popBackStack()
            }

        })

        // Scrolls to whatever position the shared state still holds from an earlier visit; the
        // scroll to position 1 further down replaces this request.
        requireView().findViewById<RecyclerView>(R.id.selectedBox).smoothScrollToPosition(GiftAgeAdapter.selectedAgePosition)
        requireView().findViewById<RecyclerView>(R.id.selectedBox).visibility = View.VISIBLE
        // Step one layout: the age list is shown, while the budget panel and the highlight effects
        // stay hidden until a scroll settles.
        requireView().findViewById<ConstraintLayout>(R.id.budgetLayout).visibility = View.INVISIBLE
        requireView().findViewById<ImageView>(R.id.spotlight).visibility = View.INVISIBLE
        requireView().findViewById<FrameLayout>(R.id.burstViews).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.toolbarGift1).text = getString(R.string.gift_finder_subtitle_1)
        requireView().findViewById<TextView>(R.id.stepCount).text = 1.toString()

        // Every visit starts on position 1; the idle scroll listener then also writes the snapped
        // item's position back into the shared selection.
        onAgeSelected(1)
        GiftAgeAdapter.selectedAgePosition = 1
    }

    private fun initAgeList() {
        requireView().findViewById<RecyclerView>(R.id.selectedBox).addItemDecoration(OffsetItemDecoration())

        val mAdapter = GiftAgeAdapter(this)
        snapHelper = LinearSnapHelper()
        requireView().findViewById<RecyclerView>(R.id.selectedBox).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        snapHelper.attachToRecyclerView(requireView().findViewById(R.id.selectedBox))
        requireView().findViewById<RecyclerView>(R.id.selectedBox).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.selectedBox).addOnScrollListener(ageScrollListener)
    }

    private val nextActionListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The age list's visibility acts as the step marker: when it is visible, the first tap
            // switches to the budget panel, and a later tap navigates.
            if (requireView().findViewById<RecyclerView>(R.id.selectedBox).visibility == View.VISIBLE) {
                requireView().findViewById<RecyclerView>(R.id.selectedBox).visibility = View.INVISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.budgetLayout).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.spotlight).visibility = View.INVISIBLE
                requireView().findViewById<TextView>(R.id.toolbarGift1).text = getString(R.string.gift_finder_subtitle_2)
                requireView().findViewById<TextView>(R.id.stepCount).text = 2.toString()
            } else {
                val age = GiftAgeAdapter.mValues[GiftAgeAdapter.selectedAgePosition].value
                // Only the upper bound moves with the seek bar: progress 5 gives "0.0-100.0",
                // since each step is worth 20.0.
                val budget = "0.0-" + (requireView().findViewById<SeekBar>(R.id.giftBudget).progress * 20.0)
                findNavController().navigate(
                    GiftFinderFragmentDirections.actionGiftFinderToPLP(
                        title = getString(R.string.search_results),
                        isFromGiftFinder = true,
                        age = age,
                        price = budget
                    )
                )
            }
        }
    }

    private val ageScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // Hides the effects while the user drags, so they only appear over a settled
                // choice.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    println("Scrolling now")
                    requireView().findViewById<ImageView>(R.id.spotlight).visibility = View.INVISIBLE
                    requireView().findViewById<FrameLayout>(R.id.burstViews).visibility = View.INVISIBLE
                }

                RecyclerView.SCROLL_STATE_SETTLING -> println("Scroll Settling")

                RecyclerView.SCROLL_STATE_IDLE -> {
                    println("The RecyclerView is not scrolling")
                    // This distance is only logged and does not affect scrolling.
                    val scrollDistance = getScrollDistanceOfColumnClosestToLeft(recyclerView)
                    if (scrollDistance != 0) println("S-Distance $scrollDistance")
                    requireView().findViewById<FrameLayout>(R.id.burstViews).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.spotlight).visibility = View.VISIBLE

                    // The snap view is the item LinearSnapHelper lines up; its adapter position
                    // becomes the selection.
                    val view = snapHelper.findSnapView(requireView().findViewById<RecyclerView>(R.id.selectedBox).layoutManager)
                    if (view != null) {
                        val resultPos = requireView().findViewById<RecyclerView>(R.id.selectedBox).layoutManager?.getPosition(view)
                        // The list is refreshed and the burst plays only when the snapped item
                        // differs from the stored one; a null position is stored as 0.
                        if (resultPos == null || resultPos != GiftAgeAdapter.selectedAgePosition) {
                            GiftAgeAdapter.selectedAgePosition = resultPos ?: 0
                            // Rebinds every row after the shared selected position changes.
                            requireView().findViewById<RecyclerView>(R.id.selectedBox).adapter?.notifyDataSetChanged()
                            burstPartyCrackers()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called through the listener passed to GiftAgeAdapter, and once from onViewCreated; it only
     * scrolls, and the selection changes when the scroll goes idle.
     */
    override fun onAgeSelected(position: Int) {
        requireView().findViewById<RecyclerView>(R.id.selectedBox).smoothScrollToPosition(position)
    }

    private fun initBudget() {
        requireView().findViewById<SeekBar>(R.id.giftBudget).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(mSeekBar: SeekBar, progress: Int, fromUser: Boolean) {
                requireView().findViewById<ImageView>(R.id.budgetPreview).setImageResource(
                    when (progress / 33) {
                        0 -> R.drawable.chest_low
                        1 -> R.drawable.chest_mid
                        else -> R.drawable.chest_high
                    }
                )
                // The price shown uses the same 20.0-per-step scale as the budget sent on
                // navigation.
                requireView().findViewById<TextView>(R.id.budgetPreviewText).text = Formatter(requireContext()).getPriceWithCurrency(progress * 20.0)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Set after the listener is attached, so a change to 1 fills the preview with the low
        // chest and a price of 20.0.
        requireView().findViewById<SeekBar>(R.id.giftBudget).progress = 1
    }

    /**
     * Returns the signed pixel distance from the first visible item to the nearest item edge: with
     * width 200 and left -150, abs 150 > 100 gives 50, and left -40 returns -40. If no view holder
     * is found for that position, it returns 0.
     */
    private fun getScrollDistanceOfColumnClosestToLeft(mRecyclerView: RecyclerView): Int {
        val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager
        val closestChild =
            mRecyclerView.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition())?.itemView
                ?: return 0
        val width = closestChild.measuredWidth
        val left = closestChild.left
        return if (abs(left) > width / 2) width - abs(left) else left
    }

    /**
     * Creates a new GiftFinderAnimation for each effect; the idle handler makes both target views
     * visible before this runs.
     */
    private fun burstPartyCrackers() {
        GiftFinderAnimation().burstSmallStar(requireView().findViewById(R.id.burstViews))
        GiftFinderAnimation().fadeIn(requireView().findViewById(R.id.spotlight))
    }
}
