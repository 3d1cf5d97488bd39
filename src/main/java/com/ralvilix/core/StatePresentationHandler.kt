/*
 * Lets a screen declare whether it draws progress and errors itself.
 */
package com.ralvilix.core

interface StatePresentationHandler {
    val willHandleProgress: Boolean
    val willHandleError: Boolean
}
