/*
 * Shared constant used where an empty text value is needed.
 */
package com.ralvilix.core

const val EMPTY_STRING = ""
