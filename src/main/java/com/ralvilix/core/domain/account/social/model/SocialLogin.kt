/*
 * Carries an external identifier, session type, access token and optional contact details as one
 * serializable value.
 */
package com.ralvilix.core.domain.account.social.model

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import java.io.Serializable

data class SocialLogin(
    val externalIdentifier: String,
    val sessionType: SessionType,
    val accessToken: String,
    val contactDetails: ContactDetails?
) : Serializable
