package com.ralvilix.digital.tru.component.home

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.presentation.home.components.BaseRecylerView
import com.ralvilix.core.presentation.home.components.SlotAdapter
import com.ralvilix.digital.tru.fragment.home.HomeStaticView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * The vertical list of home slots: one row per slot, each row holding the slot's own view. The
 * static slot gets this app's gift finder and store locator tiles; every other type builds the
 * view its SlotType names. Reports the slot that comes into view through visibleSlot.
 */
class SlotsGenerator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseRecylerView(context, attrs), KoinComponent {

    private val slotAdapter: SlotAdapter by inject {
        parametersOf({ slotType: SlotType -> findSlotView(slotType) })
    }

    private var _visibleSlot: MutableStateFlow<Slot>? = null

    /**
     * Null until the first non-empty list is bound; then the slot most recently scrolled into
     * view, starting with the first one.
     */
    val visibleSlot: StateFlow<Slot>?
        get() = _visibleSlot

    init {
        initLayoutManager(LinearLayoutManager(context, VERTICAL, false), 0, 200)
        adapter = slotAdapter
    }

    /**
     * Shows the slots. The home screen leaves out the offers listings, which the best offers
     * screen shows. The visible-slot callback runs once, when the first slots arrive.
     */
    fun bindSlots(
        slots: List<Slot>,
        onItemClick: (Asset, SlotType) -> Unit,
        handleVisibleSlot: (SlotsGenerator) -> Unit,
        handleVisibleItem: (SlotView) -> Unit,
        isBestOffersScreen: Boolean = false
    ) {
        val shownSlots =
            if (isBestOffersScreen) slots else slots.filter { it.slotType != SlotType.OFFERS_LISTING }
        slotAdapter.build(onItemClick, handleVisibleItem)
        slotAdapter.submitList(shownSlots)

        if (_visibleSlot == null && shownSlots.isNotEmpty()) {
            _visibleSlot = MutableStateFlow(shownSlots.first())
            lifecycleOwner = ViewTreeLifecycleOwner.get(this) ?: context as? LifecycleOwner
            startEmitingVisbileItems()
            handleVisibleSlot(this)
        }
    }

    private fun findSlotView(slotType: SlotType): SlotView =
        if (slotType == SlotType.STATIC_1) HomeStaticView(context) else slotType.getSlotView(context)

    override fun onPositionVisible(position: Int) {
        super.onPositionVisible(position)
        slotAdapter.currentList.getOrNull(position)?.let { slot -> _visibleSlot?.value = slot }
    }
}
