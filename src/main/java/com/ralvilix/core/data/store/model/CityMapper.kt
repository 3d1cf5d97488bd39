package com.ralvilix.core.data.store.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.city.model.City

class CityMapper : ModelMapper<CityListResponse, List<City>> {
    /**
     * Keeps the server's order; the city code becomes the code sent back when asking for areas.
     */
    override fun map(responseModel: CityListResponse): List<City> {
        return responseModel.cityResponses.map { City(code = it.cityCode, name = it.cityName) }
    }
}
