/*
 * Maps an optional boolean response flag to a plain boolean, with null becoming false.
 */
package com.ralvilix.core.data.store.model

import com.ralvilix.core.data.ModelMapper

class OrderNotesMapper : ModelMapper<Boolean?, Boolean> {
    override fun map(responseModel: Boolean?): Boolean {
        return responseModel ?: false
    }

}
