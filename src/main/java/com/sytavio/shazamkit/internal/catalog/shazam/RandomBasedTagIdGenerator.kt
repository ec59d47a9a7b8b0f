/*
 * Produces each tag identifier from a fresh random UUID, so every call yields a new, independent
 * id.
 */
package com.sytavio.shazamkit.internal.catalog.shazam

import com.sytavio.shazamkit.internal.catalog.TagId
import com.sytavio.shazamkit.internal.catalog.TagIdGenerator
import java.util.UUID

internal object RandomBasedTagIdGenerator : TagIdGenerator {
    override fun generate(): TagId = TagId(UUID.randomUUID())
}
