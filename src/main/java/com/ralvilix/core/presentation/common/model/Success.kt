/*
 * Serializable title and subtitle pair, shown in SuccessDialog's two text views.
 */
package com.ralvilix.core.presentation.common.model

import java.io.Serializable

data class Success(
    val title: String,
    val subtitle: String
) : Serializable
