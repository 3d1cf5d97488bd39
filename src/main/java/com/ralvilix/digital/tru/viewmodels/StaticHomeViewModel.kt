/*
 * Narrows the inherited homeSlots to a fixed subset of slot types and republishes it as
 * staticSlots. Nothing is published until getStaticHomeSlots registers its observer.
 */
package com.ralvilix.digital.tru.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ralvilix.core.domain.home.HomeRepository
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.presentation.home.viewmodels.HomeViewModel
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger

class StaticHomeViewModel(private val homeRepository: HomeRepository, appAnalyticsLogger: AppAnalyticsLogger) :
	HomeViewModel(homeRepository, appAnalyticsLogger) {
	
	/**
	 * Only this class writes the list; callers read it through staticSlots.
	 */
	private val _staticSlots = MutableLiveData<List<Slot>>()
	val staticSlots: LiveData<List<Slot>> = _staticSlots
	
	// Keeps only the banner, featured category and USP icon slots from the home slots
	fun getStaticHomeSlots(viewLifecycleOwner: LifecycleOwner) {
		// Each call adds another observer, which is removed when the given owner is destroyed.
		homeSlots.observe(viewLifecycleOwner){
			// Every emission replaces the whole list and keeps the original slot order.
			_staticSlots.value = it.filter {
				it.slotType == SlotType.CAROUSAL_BANNER ||
						it.slotType == SlotType.FEATURED_CATEGORIES ||
						it.slotType == SlotType.USP_ICONS
			}
		}
		
	}
	
}
