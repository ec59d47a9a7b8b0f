/*
 * Outcome part of a match response: matches, server exceptions and retry advice, each nullable.
 */
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

internal data class Results(
    val matches: List<Match>?,
    val exceptions: List<Exceptions>?,
    val retry: Retry?,
)
