package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * A signature as a data URI: its media type and the Base64 of its bytes.
 */
internal data class Signature(val uri: String)
