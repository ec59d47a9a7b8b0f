package com.sysabex.gncplay.base.arch

/**
 * A value handed once from a view model to its screen through LiveData (a popup to show, the
 * outcome of a request). [value], [content] and [peekContent] all read the same value.
 */
class Event<out T>(val value: T) {

    val content: T get() = value

    fun peekContent(): T = value
}
