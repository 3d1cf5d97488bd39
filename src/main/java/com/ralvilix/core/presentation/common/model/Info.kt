package com.ralvilix.core.presentation.common.model

import android.text.SpannableStringBuilder
import androidx.annotation.DrawableRes
import java.io.Serializable

/**
 * With no end icon, endIconId stays at -1, while an absent subtitleIconId is null.
 */
data class Info(
    @DrawableRes val drawableResId: Int,
    val title: String?,
    val subtitle: String? = null,
    val subtitleBuilder: SpannableStringBuilder? = null,
    @DrawableRes val subtitleIconId: Int? = null,
    @DrawableRes val endIconId: Int = -1
) : Serializable
