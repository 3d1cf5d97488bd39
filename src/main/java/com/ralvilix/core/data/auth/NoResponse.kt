/*
 * An empty body type for replies that have no fields to read.
 */
package com.ralvilix.core.data.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NoResponse
