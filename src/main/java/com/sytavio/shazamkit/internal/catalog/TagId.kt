/*
 * Wraps a UUID as a typed tag identifier, with equality taken from the data class.
 */
package com.sytavio.shazamkit.internal.catalog

import java.util.UUID

data class TagId(val value: UUID)
