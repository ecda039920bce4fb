package it.elnetro.intranet.net

import androidx.lifecycle.Observer

/**
 * Content for LiveData that must be handled once, such as a result that opens a screen: a new
 * observer after a rotation does not get it again.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}

/**
 * Calls onEventUnhandledContent only with the content of an Event that no one has handled yet.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
