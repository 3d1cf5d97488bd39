package com.ralvilix.digital.core.model

import java.io.Serializable

/**
 * An area of a city (see City), and whether it gets home delivery.
 */
data class Area(
        val code: String,
        val name: String,
        val delivery: Boolean
) : Serializable
