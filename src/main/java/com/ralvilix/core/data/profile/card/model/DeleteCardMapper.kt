package com.ralvilix.core.data.profile.card.model

import com.ralvilix.core.data.ModelMapper

/**
 * The delete reply is the id of the removed card; the caller compares it with the id it asked to remove.
 */
class DeleteCardMapper : ModelMapper<String, String> {
    override fun map(responseModel: String): String = responseModel
}
