/*
 * Turns an area list reply into domain areas, each tied to the reply's city code and name.
 */
package com.ralvilix.core.data.store.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City

class AreaMapper : ModelMapper<AreaListResponse, List<Area>> {
    /**
     * Every area carries the city the list was asked for.
     */
    override fun map(responseModel: AreaListResponse): List<Area> {
        // One City instance is built here and shared by every area in the list.
        val city = City(code = responseModel.cityCode, name = responseModel.cityName)
        return responseModel.areaResponses.map { Area(code = it.areaCode, name = it.areaName, city = city) }
    }
}
