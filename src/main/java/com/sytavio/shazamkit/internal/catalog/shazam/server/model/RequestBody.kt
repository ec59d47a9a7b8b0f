package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Body of a match request: the query signature.
 */
internal data class RequestBody(val signature: Signature)
