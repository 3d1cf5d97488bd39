/*
 * Declares one suspending call that loads the brands wrapped in a Result.
 */
package com.ralvilix.core.domain.brand

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.brand.model.Brand

interface BrandRepository {

    suspend fun getBrands(): Result<List<Brand>>
}
