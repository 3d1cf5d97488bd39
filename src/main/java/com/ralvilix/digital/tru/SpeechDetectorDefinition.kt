/*
 * Koin definition building a SpeechDetector from a Result and a Context, passed in that order
 * through parametersOf.
 */
package com.ralvilix.digital.tru

import android.content.Context

import com.ralvilix.core.presentation.shop.SpeechDetector

import org.koin.core.definition.Definition

val SpeechDetectorDefinition: Definition<SpeechDetector> =
    definition@{ (originalResult: SpeechDetector.Result, originalContext: Context) ->
        SpeechDetector(
            originalResult, originalContext
        )
    }
