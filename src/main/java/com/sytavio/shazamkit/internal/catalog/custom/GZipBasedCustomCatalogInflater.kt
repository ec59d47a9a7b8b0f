/*
 * Decompresses a raw deflate stream on the IO dispatcher and reads it as text lines. Each line
 * goes through the injected parser, and the entries it recognises are sorted into a media item
 * list and a signature list. The two lists are then returned together as a RawCustomCatalog.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

internal class GZipBasedCustomCatalogInflater(
    private val mapStringToRawCustomCatalogEntry: (String) -> RawCustomCatalogEntry?
) : CustomCatalogInflater {
    override suspend fun inflate(inputStream: InputStream): RawCustomCatalog {

        val idWithMediaItems = mutableListOf<IdWithMediaItem>()
        val idWithRawSignatures = mutableListOf<IdWithRawSignature>()

        withContext(Dispatchers.IO) {

            // Passing true selects raw deflate data with no zlib header or checksum.
            val inflater = Inflater(true)
            try {
                BufferedReader(InputStreamReader(InflaterInputStream(inputStream, inflater)))
                    .forEachLine { line ->

                        val entry = mapStringToRawCustomCatalogEntry(line)

                        // Lines that the parser maps to null or to any other entry type are
                        // dropped without an error.
                        when (entry) {
                            is IdWithMediaItem -> idWithMediaItems.add(entry)
                            is IdWithRawSignature -> idWithRawSignatures.add(entry)
                        }
                    }
            } finally {
                // forEachLine closes the reader chain, but InflaterInputStream does not end an
                // inflater it was handed, so its native memory is freed here, even when reading or
                // parsing throws.
                inflater.end()
            }
        }
        // toList copies the mutable builders, so the returned catalog holds read-only lists.
        return RawCustomCatalog(idWithMediaItems.toList(), idWithRawSignatures.toList())
    }
}
