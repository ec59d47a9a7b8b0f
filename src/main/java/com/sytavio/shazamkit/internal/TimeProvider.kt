/*
 * Abstracts reading the current time in milliseconds behind an interface.
 */
package com.sytavio.shazamkit.internal

internal interface TimeProvider {
    fun getNowMs(): Long
}
