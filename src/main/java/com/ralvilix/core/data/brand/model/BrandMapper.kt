package com.ralvilix.core.data.brand.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.brand.model.Brand

/**
 * Keeps the server order of the top brands; the banner image, when sent, is the brand's image.
 */
class BrandMapper : ModelMapper<List<BrandResponse>, List<Brand>> {
    override fun map(responseModel: List<BrandResponse>): List<Brand> {
        return responseModel.map {
            Brand(
                brandId = it.id,
                brandName = it.name,
                brandImageUrl = it.bannerImage
            )
        }
    }
}
