/*
 * Catalog entries split into media items and signatures, both empty by default.
 */
package com.sytavio.shazamkit.internal.catalog.custom.model

internal data class RawCustomCatalog(
    val idWithMediaItems: List<IdWithMediaItem> = listOf(),
    val idWithRawSignatures: List<IdWithRawSignature> = listOf(),
)
