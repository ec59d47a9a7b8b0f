/*
 * Source of TagId values, one per call to generate.
 */
package com.sytavio.shazamkit.internal.catalog

internal interface TagIdGenerator {
    fun generate(): TagId
}
