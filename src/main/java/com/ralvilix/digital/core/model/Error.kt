/*
 * Mutable holder for a single error message text.
 */
package com.ralvilix.digital.core.model

data class Error(var message: String)
