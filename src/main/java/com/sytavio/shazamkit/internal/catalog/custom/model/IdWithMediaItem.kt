/*
 * Catalog entry pairing an identifier with its media item.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

import app.shazam.signature.MediaItem

internal data class IdWithMediaItem(
    val id: CatalogItemId,
    val mediaItem: MediaItem
) : RawCustomCatalogEntry
