package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * One matched item; [id] is its key in the shazam-songs resources.
 */
internal data class Match(val id: String?)
