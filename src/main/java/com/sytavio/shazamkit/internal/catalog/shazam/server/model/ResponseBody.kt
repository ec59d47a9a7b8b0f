package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Answer to a match request: the match outcome and the resources its matches refer to.
 */
internal data class ResponseBody(
    val results: Results?,
    val resources: Resources?,
)
