/*
 * Raised when no session matcher can be built for a catalog's type.
 */
package com.sytavio.shazamkit.internal.catalog

internal class UnsupportedCatalogException(message: String) : Exception(message)
