/*
 * Records an API name and its response; notes default to empty.
 */
package com.ralvilix.digital.core.model

data class ErrorLog(var api: String,
                    var response: String,
                    var notes: String ="")
