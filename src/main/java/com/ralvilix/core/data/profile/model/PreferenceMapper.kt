package com.ralvilix.core.data.profile.model

import com.ralvilix.core.data.ModelMapper

/**
 * The reply echoes the stored preferences; they count as updated when it carries at least one of them.
 */
class PreferenceMapper : ModelMapper<CommunicationPreference, Boolean> {
    override fun map(responseModel: CommunicationPreference): Boolean =
        responseModel.receiveEmailNotifications != null || responseModel.receiveSMSNotifications != null
}
