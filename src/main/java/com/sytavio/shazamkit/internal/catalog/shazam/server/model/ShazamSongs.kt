package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Recognised items by key.
 */
internal data class ShazamSongs(val shazamSongs: Map<String, ShazamSong>)
