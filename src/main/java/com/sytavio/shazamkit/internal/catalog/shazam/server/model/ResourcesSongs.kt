package com.sytavio.shazamkit.internal.catalog.shazam.server.model

/**
 * Catalog songs by id.
 */
internal data class ResourcesSongs(val songs: Map<String, ResourcesSong>)
