/*
 * Serializable pair of an email and a token, each defaulting to empty.
 */
package com.ralvilix.digital.core.model.customer

import java.io.Serializable

data class ResetPassword(
    var email:String="",
    var token:String=""
):Serializable
