package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Music videos by id.
 */
internal data class ResourcesMusicVideos(val resourcesMusicVideos: Map<String, ResourcesMusicVideo>)
