/*
 * Serializable error display data; only title is required, drawableResId defaults to -1 and the
 * other fields to null.
 */
package com.ralvilix.core.presentation.common.model

import androidx.annotation.DrawableRes
import java.io.Serializable

data class Error(
    val title: String?,
    @DrawableRes val drawableResId: Int = -1,
    val actionTitle: String? = null,
    val subTitle: String? = null
) : Serializable
