package com.ralvilix.digital.core.util.event

import androidx.lifecycle.Observer

/**
 * An observer for [Event] wrappers that passes the content on only if it hasn't been consumed yet.
 */
class EventObserver<T>(private val onEventUnconsumedContent: (T) -> Unit) : Observer<Event<T>> {
    /**
     * A null event is ignored. An event that was already consumed is dropped inside consume.
     */
    override fun onChanged(event: Event<T>?) {
        event?.consume(onEventUnconsumedContent)
    }
}
