/*
 * Exposes the singleton ArtworkToURLMapper object as an (Artwork) -> URL? function, and each call
 * returns that same instance.
 */
package com.sytavio.shazamkit.internal.injector.catalog.shazam.server.mapper

import com.sytavio.shazamkit.internal.catalog.shazam.server.mapper.ArtworkToURLMapper
import com.sytavio.shazamkit.internal.catalog.shazam.server.model.Artwork
import java.net.URL

internal object ArtworkToURLMapperInjector {

    fun artworkToURLMapper(): (Artwork) -> URL? {
        return ArtworkToURLMapper
    }
}
