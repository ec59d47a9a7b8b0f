package com.sysabex.gncplay.base.arch

/**
 * A value handed once from a view model to its screen through LiveData (a popup to show, the
 * outcome of a request). [value], [content] and [peekContent] all read the same value.
 */
class Event<out T>(val value: T) {

    private var handled = false

    val content: T get() = value

    /**
     * The value the first time it is asked for, null after that: an observer that gets the event again (after a
     * configuration change) does not act on it twice.
     */
    fun getContentIfNotHandled(): T? {
        if (handled) return null
        handled = true
        return value
    }

    fun peekContent(): T = value
}
