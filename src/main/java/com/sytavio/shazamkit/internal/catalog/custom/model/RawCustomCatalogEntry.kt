package com.sytavio.shazamkit.internal.catalog.custom.model

/**
 * One line of a custom catalog file: a signature or a media item, each with its item id.
 */
internal interface RawCustomCatalogEntry
