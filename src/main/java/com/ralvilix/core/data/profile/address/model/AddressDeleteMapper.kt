package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.ModelMapper

/**
 * The delete reply names the removed address; a blank reply means nothing was removed.
 */
class AddressDeleteMapper : ModelMapper<String, Boolean> {
    override fun map(responseModel: String): Boolean = responseModel.isNotBlank()
}
