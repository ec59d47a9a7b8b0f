package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * A reason the server gave for not matching, such as an invalid signature.
 */
internal data class Exceptions(val code: String?)
