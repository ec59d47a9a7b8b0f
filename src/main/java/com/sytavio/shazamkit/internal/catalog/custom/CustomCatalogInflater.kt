/*
 * Declares a suspending step that reads a catalog from an input stream into a RawCustomCatalog.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import java.io.InputStream

internal interface CustomCatalogInflater {
    suspend fun inflate(inputStream: InputStream): RawCustomCatalog
}
