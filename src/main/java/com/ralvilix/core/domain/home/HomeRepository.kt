/*
 * Declares the single read of home page slots, wrapped in Result.
 */
package com.ralvilix.core.domain.home

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.home.model.Slot

interface HomeRepository {
    suspend fun getHomePageSlots(): Result<List<Slot>>
}
