package com.jalvozo.shared.result

import androidx.lifecycle.Observer

/**
 * Wraps a value sent through LiveData that must be handled only once (navigation, a message).
 */
open class Event<out T>(private val content: T) {

    /**
     * Set by the first getContentIfNotHandled call. Only this class can set it.
     */
    var hasBeenHandled = false
        private set

    /**
     * Returns the content once; later calls return null.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content even if it was already handled.
     */
    fun peekContent(): T = content
}

/**
 * Calls onEventUnhandledContent only for an Event not yet handled with non-null content.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        // Null content is dropped, just like content that was already handled.
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}

/**
 * Like EventObserver, but a null content is passed on too (once).
 */
class EventNullObserver<T>(private val onEventUnhandledContent: (T?) -> Unit) : Observer<Event<T?>> {
    override fun onChanged(event: Event<T?>?) {
        // The flag is checked first because a null result cannot tell handled from a null value.
        // Without the check, every redelivery would pass null again.
        if (event != null && !event.hasBeenHandled) {
            onEventUnhandledContent(event.getContentIfNotHandled())
        }
    }
}
