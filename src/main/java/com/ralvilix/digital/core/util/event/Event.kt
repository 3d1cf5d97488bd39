package com.ralvilix.digital.core.util.event

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<out T>(private val content: T) {

    /**
     * Starts false and is set to true on the first consume. It is never reset, so each event's
     * content is handed out at most once.
     */
    val hasBeenHandled = AtomicBoolean(false)

    /**
     * Consume the content if it's not been handled yet
     * @param handleContent a handler that will process the content
     */
    fun consume(handleContent: (T) -> Unit) {
        // An event that was already handled is skipped without notice. peekContent still returns
        // its content.
        if (!hasBeenHandled.get()) {
            hasBeenHandled.set(true)
            handleContent(content)
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Event<*>

        if (content != other.content) return false
        if (hasBeenHandled != other.hasBeenHandled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + hasBeenHandled.hashCode()
        return result
    }
}
