/*
 * Error shown in the UI, with "DEFAULT_ERROR" as the default code.
 */
package com.ralvilix.core.base

data class UiError(
    val errorMessage: String,
    val errorCode : String = "DEFAULT_ERROR"
)
