/*
 * Maps a nullable Boolean to true only when it is exactly true; null becomes false.
 */
package com.ralvilix.core.data.profile

import com.ralvilix.core.data.ModelMapper

class ResetLinkMapper : ModelMapper<Boolean?, Boolean?> {
    override fun map(responseModel: Boolean?) = responseModel == true
}
