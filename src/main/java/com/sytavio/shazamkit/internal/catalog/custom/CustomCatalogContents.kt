/*
 * Declares a store for custom catalog data: populate takes a parsed RawCustomCatalog, and the
 * getters return its raw signatures and the media items linked to a signature hash.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import app.shazam.signature.MediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

internal interface CustomCatalogContents {

    fun getSignatures(): Array<RawSignature>
    fun populate(rawCatalog: RawCustomCatalog)

    fun getMediaItemForSignature(signatureHash: Long): Set<MediaItem>

}
